/*
 * Nests each spec's values as SpecValueBean rows and records a choice with setIschoose on the row
 * itself, so the selection lives inside the list.
 */
package com.zd.app.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A spec of a product (e.g. colour) and its values; ischoose 1 marks the chosen value.
 */
public class ProductSpecBean implements Serializable {
    public String spec_id;
    public String spec_name;
    public List<SpecValueBean> spec_value;

    public String getSpec_id() { return spec_id; }
    public String getSpec_name() { return spec_name; }
    public List<SpecValueBean> getSpec_value() { return spec_value; }

    public static class SpecValueBean implements Serializable {
        public String spec_value_id;
        public String spec_value_name;
        /**
         * Nothing here clears the other values of the same spec, so keeping one choice per spec is
         * up to the caller.
         */
        public int ischoose;

        public String getSpec_value_id() { return spec_value_id; }
        public String getSpec_value_name() { return spec_value_name; }
        public int getIschoose() { return ischoose; }
        public void setIschoose(int ischoose) { this.ischoose = ischoose; }
    }
}
