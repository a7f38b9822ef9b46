package com.zd.app.my.skill.bean;

/**
 * A skill by name; isHas 1 when the user has (or has chosen) it.
 */
public class SkillBean {
    public String name;
    public int isHas;
}
