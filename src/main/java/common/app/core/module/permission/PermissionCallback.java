package common.app.core.module.permission;

import com.zd.app.my.bugsubmit.BugSubmitActivity;

import java.util.List;

import app.mvp.base.PermissionListener;

/**
 * Opens the picture popup on the bug report screen once permission is granted.
 */
public class PermissionCallback implements PermissionListener {

    public final BugSubmitActivity activity;

    public PermissionCallback(BugSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.showPicPop();
    }

    @Override
    public void onDenied(List<String> deniedList) {
    }
}
