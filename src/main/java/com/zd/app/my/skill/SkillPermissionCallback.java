/*
 * Permission listener for the skill-exchange screen: once permission is granted it asks the
 * activity to open its picture popup.
 */
package com.zd.app.my.skill;

import app.mvp.base.PermissionListener;

import java.util.List;

public class SkillPermissionCallback implements PermissionListener {

    public final ExChangeSkillActivity activity;

    public SkillPermissionCallback(ExChangeSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.showPicPop();
    }

    /**
     * On denial nothing happens, and no popup is shown.
     */
    @Override
    public void onDenied(List<String> deniedList) {
    }
}
