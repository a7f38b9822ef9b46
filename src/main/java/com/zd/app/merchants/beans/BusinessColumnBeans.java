/*
 * Plain holder for one grid tile: an id, a name, an icon resource and a badge number. The
 * constructor sets all four fields, and the accessors read and replace them without any checking.
 */
package com.zd.app.merchants.beans;

/** One tile of a grid: id (action key), name, icon, badge number. */
public class BusinessColumnBeans {
    /**
     * Stores each value as given; null strings are accepted, and num stays text rather than a
     * number.
     */
    public BusinessColumnBeans(String id, String name, int icon, String num) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.num = num;
    }

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
