/*
 * Robolectric tests for changing the login password and the pay password. Setup gives amy both
 * passwords on the stub server, signs her in, and clears the started-activity queue. This lets
 * fromModifyPassword open ModifyPassword, tap a row and take the screen it started. Each test
 * first submits input the screen must reject and checks the toast. It then submits valid input and
 * waits for the screen to finish before checking the stored encoded password.
 */
package com.zd.app.my.reset_paw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.my.ModifyPassword;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.crypto.PasswordEncoder;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordsTest {
    private Server server;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000026", "secret1");
        amy.payPasswd = PasswordEncoder.encode("123456");
        LoginSteps.login("amy", "secret1");
        // Drains the activities started by sign-in, so later reads of the queue see only this
        // test's steps.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The password screen the row of the security hub's "change password" page opens. */
    private static <A extends android.app.Activity> A fromModifyPassword(int row) {
        ModifyPassword modify = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.ModifyPassword"));
        // Idles the main looper so work posted while the screen started has run before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        modify.findViewById(row).performClick();
        return LoginSteps.next(modify);
    }

    @Test
    public void jMe26ChangeThePayPassword() {
        ResetPayPwdActivity pay = fromModifyPassword(R.id.zhifumimaxiugai);
        // needCheckOld turns true once the screen knows a pay password is set, and that is when
        // the old-password field must show.
        LoginSteps.waitFor("whether a pay password is set", () -> pay.needCheckOld);
        assertEquals(View.VISIBLE, pay.old_pay_pwd_layout.getVisibility());

        pay.oldPwd.setText("123456");
        pay.newPwd.setText("654321");
        // The confirmation differs from the new password in its last digit, so the screen must
        // refuse and show the mismatch toast.
        pay.reNewPwd.setText("654320");
        pay.set.performClick();
        assertEquals(pay.getString(R.string.pwd_login_diff_suggest), ShadowToast.getTextOfLatestToast());

        pay.reNewPwd.setText("654321");
        pay.set.performClick();
        LoginSteps.waitFor("the new pay password", pay::isFinishing);
        assertEquals(PasswordEncoder.encode("654321"), amy.payPasswd);
        // After the pay password changes, the server must still recognise the app's current access
        // token.
        assertNotNull("the app keeps the new session", server.state.userByToken(lib.core.app.AccountManager.getInstance().getAccount().accessToken));
    }

    @Test
    public void jMe25ChangeTheLoginPassword() {
        ResetLoginPwdMvvm login = fromModifyPassword(R.id.denglumimaxiugai);
        login.newPwd.setText("secret2");
        login.reNewPwd.setText("secret2");
        // The old password is left empty, so the screen must ask for it instead of submitting.
        login.update.performClick();
        assertEquals(login.getString(R.string.pwd_login_old_hint), ShadowToast.getTextOfLatestToast());

        login.oldPwd.setText("secret1");
        login.update.performClick();
        LoginSteps.waitFor("the new password", login::isFinishing);
        assertEquals(PasswordEncoder.encode("secret2"), amy.passwd);
    }
}
