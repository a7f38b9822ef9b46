package com.zd.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class ReEvaluationData implements Serializable {
    public static class ReEvluateItem implements Serializable {
        public String eval_id;
        public String zhui_content;
        public String zhui_img;
    }

    public List<ReEvluateItem> eva_exts;
}
