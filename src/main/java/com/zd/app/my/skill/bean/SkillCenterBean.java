package com.zd.app.my.skill.bean;

/**
 * A skill-exchange post of the skill centre: who, what they are good at, what they want.
 */
public class SkillCenterBean {
    public String id;
    public String uid;
    public String nickname;
    public String logo;
    public String skill_goodat_str;
    public String skill_want_str;
    public String img_str;
    public String remark;
}
