/*
 * Restarts the app from its launcher activity in a fresh task, then finishes the activity it was
 * given.
 */
package app.common.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app again from its launcher activity, clearing the current task.
 */
public class RestartRunnable implements Runnable {

    public Activity activity;

    public RestartRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // A package with no launcher entry has no intent; the run then does nothing, and the
        // activity is not finished.
        if (intent == null) {
            return;
        }
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task before the
        // launcher activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
