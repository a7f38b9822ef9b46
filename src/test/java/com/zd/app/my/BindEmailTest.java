/*
 * Robolectric test of binding an email in two steps. The screen first checks the account's phone
 * with an SMS code, and a two-digit code is refused. Once the phone code is accepted, the screen
 * moves to the new-email step. That step sends a code to the email after a confirm dialog and
 * binds the email. Codes are read from the stub's state with lastCode.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.core.ui.dialog.ConfirmDialog;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {
    private Server server;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000029", "secret1");
        LoginSteps.login("amy", "secret1");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void jMe29BindAnEmail() {
        // as the bindings screen opens it for the email row
        BindEmail bind = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), BindEmail.class));
        // The screen starts at STEP_BIND_CHECK, where the current phone is verified first.
        assertEquals("the phone is checked first", bind.STEP_BIND_CHECK, bind.mNowStep);
        bind.mGetCode.performClick();
        // The stub records the last code sent to each target, here her mobile number.
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode(amy.mobile) != null);
        // A two-digit code is refused on the screen with the code-pattern toast.
        bind.mCode.setText("12");
        bind.mBindNext.performClick();
        assertEquals(bind.getString(R.string.code_bind_code_patt_err), ShadowToast.getTextOfLatestToast());
        bind.mCode.setText(server.state.lastCode(amy.mobile));
        bind.mBindNext.performClick();
        LoginSteps.waitFor("the new email step", () -> bind.mNowStep == bind.STEP_BIND_NEW);

        bind.mPhone.setText("amy@example.com");
        bind.mGetCode.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the email code", () -> server.state.lastCode("amy@example.com") != null);
        bind.mCode.setText(server.state.lastCode("amy@example.com"));
        bind.mBindBtn.performClick();
        LoginSteps.waitFor("the email to be bound", bind::isFinishing);
        // Her stub record is updated in place, so the bound email shows up on it.
        assertEquals("amy@example.com", amy.email);
    }
}
