package app.shared.core.auth;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The look of the one-key login page, set on the auth helper before a token is requested.
 */
public class AuthUiConfig {
    public final Activity activity;
    public final PhoneNumberAuthHelper helper;
    public boolean configured;

    public AuthUiConfig(Activity activity, PhoneNumberAuthHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    public static AuthUiConfig create(Activity activity, PhoneNumberAuthHelper helper) {
        return new AuthUiConfig(activity, helper);
    }

    public void configure() {
        configured = true;
    }

    public void onResume() {
    }
}
