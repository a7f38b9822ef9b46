package com.zd.app.solnofen.malltab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class Small_images implements Serializable {
    public List<String> string;

    public List<String> getString() {
        return string;
    }
}
