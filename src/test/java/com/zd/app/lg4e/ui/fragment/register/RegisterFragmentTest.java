/*
 * Tests registration from the login screen. Pressing next without a phone must send nothing. Then
 * the test asks for an SMS code, fills the code and a matching password pair, and checks the
 * result: the server user bob has the given mobile, MainActivity starts, and the saved account is
 * bob's.
 */
package com.zd.app.lg4e.ui.fragment.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jLogin12RegisterNewAccount() {
        LoginFragment login = LoginSteps.openLogin();
        login.gotoRegist.performClick();
        RegisterFragment register = LoginSteps.fragment(LoginSteps.next(login.getActivity()));
        // The register settings arrive after the screen opens; the test waits so the form is ready
        // before pressing next.
        LoginSteps.waitFor("the register settings", () -> register.mRegisterConfig != null);

        // The phone is required: pressing next without it shows the field's hint and sends nothing.
        register.mUserName.setText("bob");
        register.mRegisterNext.performClick();
        // The refusal toast is the phone field's own hint text.
        assertEquals(register.mRegisterPhone.getHint().toString(), ShadowToast.getTextOfLatestToast());
        // No user may be created while the phone is missing.
        assertNull(server.state.findUser("bob"));

        register.mRegisterPhone.setText("13800000002");
        register.mRegister4code.performClick();
        // The code request passes through an info dialog that has to be confirmed.
        LoginSteps.confirmInfoDialog(register);
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode("13800000002") != null);
        register.mRegisterCode.setText(server.state.lastCode("13800000002"));
        register.mResetPwd.setText("secret2");
        register.mResetPwd2.setText("secret2");
        register.mRegisterNext.performClick();
        // The register activity finishing marks that the server created the account.
        LoginSteps.waitFor("the register screen to close", () -> register.getActivity().isFinishing());

        State.User bob = server.state.findUser("bob");
        assertEquals("13800000002", bob.mobile);
        Intent main = shadowOf(register.getActivity()).getNextStartedActivity();
        assertEquals("com.zd.app.base.activity.MainActivity", main.getComponent().getClassName());
        Account account = lib.core.app.AccountManager.getInstance().getAccount();
        assertEquals(TestEnv.inner("bob"), account.innerAccount);
    }
}
