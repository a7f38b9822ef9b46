/*
 * One industry entry, made of an id string and a name string. Both fields are public and also have
 * getter and setter pairs.
 */
package com.zd.app.merchants.beans;

/** 行业. */
public class IndustryDataBean {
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
}
