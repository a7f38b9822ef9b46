/*
 * After a successful login, starts the main activity and finishes the fragment's host activity.
 * Using CLEAR_TASK together with NEW_TASK discards the existing task, so pressing Back cannot
 * return to the login screen.
 */
package app.login.contract;

import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;

import app.util.LoginHelper;

public class LoginNavigateCallback implements LoginHelper.LoginSuccessCallback {

    public final LoginFragment fragment;

    public LoginNavigateCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void navigateToMain() {
            Intent intent = ActivityRouter.getMainActivityIntent(fragment.mActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
            fragment.mActivity.finish();
    }
}
