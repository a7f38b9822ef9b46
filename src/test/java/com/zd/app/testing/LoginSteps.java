package com.zd.app.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zd.app.lg4e.ui.fragment.register.RegisterFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import lib.core.app.AccountManager;

/**
 * Test steps through the app's own login screens, for the tests of every screen: open a screen the way
 * the app routes to it, wait for its asynchronous work, and log a user in through LoginFragment.
 * The stand-in servers must be up and the app's settings pointed at them (TestEnv) first.
 */
public final class LoginSteps {
    public static final long TIMEOUT_MS = 15000;

    private LoginSteps() {
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity an intent names, as the app would (ContentActivity for fragment routes). */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (A) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the given one started last, started in turn. */
    public static <A extends Activity> A next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started from " + from, intent != null);
        return start(intent);
    }

    /** The fragment a ContentActivity hosts. */
    @SuppressWarnings("unchecked")
    public static <F> F fragment(Activity activity) {
        return (F) ((ContentActivity) activity).mFragment;
    }

    /**
     * Starts the app as a user does (WelcomActivity, privacy terms accepted) until it has fetched
     * the server's settings, which the login screens read.
     */
    public static void startApp() {
        // A fresh start: nobody logged in (the account holder outlives a test in this JVM).
        AccountManager.getInstance().clearAccount();
        app.util.PrefUtil.markFirstLaunchDone(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(com.zd.app.base.activity.WelcomActivity.class).setup();
        android.app.Dialog terms = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (terms != null && terms.isShowing()) {
            terms.findViewById(com.zongdashangcheng.app.R.id.agree).performClick();
        }
        waitFor("the app settings from the server", () -> !app.util.AppUtils.getConfigJson().isEmpty());
    }

    /** Opens the login screen the way the app's callers do (LoginFragment.getIntent). */
    public static LoginFragment openLogin() {
        ContentActivity activity = start(LoginFragment.getIntent(RuntimeEnvironment.getApplication()));
        return fragment(activity);
    }

    /** Types the name and password on the given login screen and presses login. */
    public static void submit(LoginFragment login, String name, String password) {
        login.mWeichatLoginName.setText(name);
        login.mWeichatLoginPwd.setText(password);
        login.mWeichatLogin.performClick();
    }

    /** Logs a user in through the login screen; returns the account the app keeps as logged in. */
    public static Account login(String name, String password) {
        LoginFragment login = openLogin();
        submit(login, name, password);
        waitFor("the login screen to close after logging in", () -> login.getActivity().isFinishing());
        Account account = AccountManager.getInstance().getAccount();
        assertTrue("no logged-in account after login", account != null && account.accessToken != null);
        return account;
    }

    /** Presses OK on the InfoDialog ("send the code to this number?") the screen shows. */
    public static void confirmInfoDialog(Fragment host) {
        InfoDialog[] dialog = new InfoDialog[1];
        waitFor("the confirm dialog", () -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof InfoDialog && ((InfoDialog) f).mInfoOk != null) {
                    dialog[0] = (InfoDialog) f;
                    return true;
                }
            }
            return false;
        });
        dialog[0].mInfoOk.performClick();
    }

    /**
     * Registers through the register screen (login screen, "register"): user name, phone with the
     * SMS code the server sent (read through codeOf), login password. Ends logged in on the main screen.
     */
    public static Account register(String userName, String phone, String password, java.util.function.Function<String, String> codeOf) {
        LoginFragment login = openLogin();
        login.gotoRegist.performClick();
        RegisterFragment register = fragment(next(login.getActivity()));
        waitFor("the register settings", () -> register.mRegisterConfig != null);
        register.mUserName.setText(userName);
        register.mRegisterPhone.setText(phone);
        register.mRegister4code.performClick();
        confirmInfoDialog(register);
        waitFor("the SMS code", () -> codeOf.apply(phone) != null);
        register.mRegisterCode.setText(codeOf.apply(phone));
        register.mResetPwd.setText(password);
        register.mResetPwd2.setText(password);
        register.mRegisterAgree.setChecked(true);
        register.mRegisterNext.performClick();
        waitFor("the register screen to close", () -> register.getActivity().isFinishing());
        return AccountManager.getInstance().getAccount();
    }
}
