/*
 * Tests login by phone and SMS code. From the login screen the test opens the phone fragment,
 * checks that a number the server doesn't know leaves the code button off, then uses dave's
 * registered number. It takes the code from server state, logs in, and checks both the saved
 * account and the start of MainActivity.
 */
package com.zd.app.lg4e.ui.fragment.phone4login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.crypto.PasswordEncoder;
import lib.core.app.AccountManager;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class PhoneFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jLogin11LogInWithPhoneAndSmsCode() {
        // dave has to exist before his number is typed, because the screen checks registration.
        server.state.addUser("dave", "13800000004", PasswordEncoder.encode("secret4"));
        LoginFragment login = LoginSteps.openLogin();
        login.mWeichatLoginPhone.performClick();
        PhoneFragment phone = LoginSteps.fragment(LoginSteps.next(login.getActivity()));

        // An unregistered number keeps the code button off.
        phone.mVerPhone.setText("13900000000");
        // 13900000000 is never added to the server, so its code button must stay disabled.
        LoginSteps.waitFor("the registration check", () -> server.state.findUser("13900000000") == null && !phone.mVer4code.isEnabled());
        phone.mVerPhone.setText("13800000004");
        // For the registered number the button turns on once the check answers.
        LoginSteps.waitFor("the code button", () -> phone.mVer4code.isEnabled());
        phone.mVer4code.performClick();
        // The code is sent only through the info dialog, which the test confirms.
        LoginSteps.confirmInfoDialog(phone);
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode("13800000004") != null);
        phone.mVerCode.setText(server.state.lastCode("13800000004"));
        phone.mVerLogin.performClick();
        // The phone activity finishing marks a successful login.
        LoginSteps.waitFor("the phone login screen to close", () -> phone.getActivity().isFinishing());

        Account account = AccountManager.getInstance().getAccount();
        assertEquals(TestEnv.inner("dave"), account.innerAccount);
        // After login the next screen started is MainActivity.
        assertEquals("com.zd.app.base.activity.MainActivity",
                shadowOf(phone.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
