package com.zd.app.mall.bean;

/**
 * A review tab: its label and the type value the request sends.
 */
public class CommandTitleBean {
    public String name;
    public String value;

    public CommandTitleBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
}
