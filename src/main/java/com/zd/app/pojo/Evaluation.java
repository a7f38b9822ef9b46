package com.zd.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class Evaluation implements Serializable {
    public static class EvaluateContent implements Serializable {
        public String comments;
        public String fh_lev;
        public String fw_lev;
        public List<String> img;
        public String is_private;
        public String ms_lev;
        public String oeid;
        public String wl_lev;
    }

    public List<EvaluateContent> eva;
    public String id;
}
