/*
 * Robolectric test of changing the bound mobile number. The screen first checks the old number
 * with an SMS code, then moves to the new-number step. In that step, a number another user holds
 * is refused and no code is sent to it. A free number gets a code and is bound to the user. bob
 * exists only to own the refused number.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.ui.dialog.ConfirmDialog;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class BindMobileTest {
    private Server server;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000028", "secret1");
        // bob holds 13800000128, so that number counts as already registered.
        TestEnv.addUser("bob", "13800000128", "secret1");
        LoginSteps.login("amy", "secret1");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void jMe28ChangeTheBoundMobile() {
        // as the bindings screen opens it for the mobile row
        BindMobile bind = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), BindMobile.class));
        // The screen starts at STEP_UNBIND_OLD, where the current number must be verified first.
        assertEquals("the old number is checked first", bind.STEP_UNBIND_OLD, bind.mNowStep);
        bind.mGetCode.performClick();
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode("13800000028") != null);
        bind.mCode.setText(server.state.lastCode("13800000028"));
        bind.mBindNext.performClick();
        LoginSteps.waitFor("the new number step", () -> bind.mNowStep == bind.STEP_BIND_NEW);

        bind.mPhone.setText("13800000128");
        bind.mGetCode.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        // The stub refuses the used number with 手机号已注册, and the assertion below shows no code was
        // recorded for it.
        LoginSteps.waitFor("the refusal of a number in use", () -> "手机号已注册".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.state.lastCode("13800000128"));

        bind.mPhone.setText("13900000028");
        bind.mGetCode.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        // A number nobody holds gets a code, and entering it binds the number.
        LoginSteps.waitFor("the code to the new number", () -> server.state.lastCode("13900000028") != null);
        bind.mCode.setText(server.state.lastCode("13900000028"));
        bind.mBindBtn.performClick();
        LoginSteps.waitFor("the new number to be bound", bind::isFinishing);
        assertEquals("13900000028", amy.mobile);
    }
}
