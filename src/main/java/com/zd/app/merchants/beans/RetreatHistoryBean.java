/*
 * One entry in a refund's history: who acted (name and avatar), the formatted time, the log text,
 * and any pictures. Only getters exist, so the values are filled in through the public fields.
 */
package com.zd.app.merchants.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class RetreatHistoryBean implements Serializable {
    public String avatar;
    public String format_time;
    public String log_str;
    public String name;
    /**
     * This is null when unset, so code that shows pictures should check it first.
     */
    public ArrayList<String> pics;

    public String getAvatar() {
        return avatar;
    }

    public String getFormat_time() {
        return format_time;
    }

    public String getLog_str() {
        return log_str;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPics() {
        return pics;
    }
}
