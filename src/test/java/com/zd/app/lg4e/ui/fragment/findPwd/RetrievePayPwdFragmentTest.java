/*
 * Resets a logged-in account's pay password through SMS verification against the stub server. The
 * screen shows the account's phone number and will not continue without a code. Once the stub's
 * code is typed, the screen finishes and the stub keeps the new pay password in encoded form.
 */
package com.zd.app.lg4e.ui.fragment.findPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.crypto.PasswordEncoder;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class RetrievePayPwdFragmentTest {

    @Test
    public void jLogin18ResetPayPasswordBySms() throws Exception {
        Server server = TestEnv.setUp();
        State.User frank = server.state.addUser("frank", "13800000006", PasswordEncoder.encode("secret6"));
        LoginSteps.startApp();
        LoginSteps.login("frank", "secret6");

        // Opened the way ResetPayPwdActivity opens it.
        RetrievePayPwdFragment pay = LoginSteps.fragment(LoginSteps.start(RetrievePayPwdFragment.getIntent(RuntimeEnvironment.getApplication())));
        // The screen fills in the logged-in account's phone number, checked here by its ending.
        assertTrue(pay.loginNumber.getText().toString().endsWith("13800000006"));
        pay.newPwd.setText("654321");
        pay.mRetrieveNext.performClick();
        // Pressing next with a new password but no code shows the register_code toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zongdashangcheng.app.R.string.register_code), ShadowToast.getTextOfLatestToast());

        pay.mRetrieve4code.performClick();
        // The code request needs its info dialog confirmed before the stub records a code.
        LoginSteps.confirmInfoDialog(pay);
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode("13800000006") != null);
        pay.mRetrieveCode.setText(server.state.lastCode("13800000006"));
        pay.mRetrieveNext.performClick();
        LoginSteps.waitFor("the pay password reset", () -> pay.getActivity().isFinishing());
        // The stub holds the pay password encoded, so the check compares it with the encoding of
        // 654321.
        assertEquals(PasswordEncoder.encode("654321"), frank.payPasswd);
    }
}
