/*
 * Holds one chart point as a type, a float value and a label. Every field is public and also has a
 * getter and setter, so either form can be used.
 */
package com.zd.app.pojo;

/** One point of a line chart. */
public class PageViewData {
    public PageViewData(int type, float value, String label) {
        this.type = type;
        this.value = value;
        this.label = label;
    }

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A float holds whole numbers exactly only up to 16777216 (2^24).
     */
    public float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
