package com.zd.app.my.skill.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the skill centre.
 */
public class SkillCenterDataBean {
    public int current_page;
    public List<SkillCenterBean> data = new ArrayList<>();
}
