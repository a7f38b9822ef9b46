package app.common.base.auth;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Holds the one-key login authorisation page of an activity. The page itself is drawn by the
 * number-auth SDK; this helper prepares it before the token request and closes it with the activity.
 */
public class AuthPageHelper {

    public Activity activity;
    public PhoneNumberAuthHelper authHelper;
    public boolean configured;

    public AuthPageHelper(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.authHelper = authHelper;
    }

    public static AuthPageHelper create(Activity activity, PhoneNumberAuthHelper authHelper) {
        return new AuthPageHelper(activity, authHelper);
    }

    public void configAuthPage() {
        configured = true;
    }

    /**
     * Back from the page with the activity finishing: the SDK's page is closed too.
     */
    public void onResume() {
        if (configured && activity.isFinishing() && authHelper != null) {
            authHelper.quitLoginPage();
        }
    }
}
