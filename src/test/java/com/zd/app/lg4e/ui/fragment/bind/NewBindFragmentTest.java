/*
 * Signs in through the WeChat option and binds that sign-in to a new account by phone number. A
 * stub config override turns the login option on. The bind screen refuses the next button until an
 * SMS code is entered. Once the stub's code is typed along with a matching password pair, the
 * screen finishes. At that point the stub holds a user for the phone number, AccountManager holds
 * its inner account, and the main activity has been started.
 */
package com.zd.app.lg4e.ui.fragment.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;
import lib.core.app.AccountManager;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class NewBindFragmentTest {

    @Test
    public void jLogin19BindWechatSignInToNewAccount() throws Exception {
        Server server = TestEnv.setUp();
        // Turns the WeChat login option on for the app; it is removed again once the bind
        // finishes.
        server.configOverrides.put("app_login_wx", 1);
        LoginSteps.startApp();
        LoginFragment login = LoginSteps.openLogin();
        login.mWeichatLoginOauth.performClick();
        // The tap starts the bind screen asynchronously, so the test waits for an intent before
        // LoginSteps.next launches it.
        LoginSteps.waitFor("the bind screen", () -> shadowOf(login.getActivity()).peekNextStartedActivity() != null);
        NewBindFragment bind = LoginSteps.fragment(LoginSteps.next(login.getActivity()));

        bind.mRegisterPhone.setText("13800000010");
        bind.mRegisterNext.performClick();
        // Pressing next with only a phone number shows the enter-code toast and goes no further.
        assertEquals(bind.getString(com.zongdashangcheng.app.R.string.input_ver_code), ShadowToast.getTextOfLatestToast());

        bind.mRegister4code.performClick();
        // Requesting a code opens an info dialog that must be confirmed before the stub records
        // the SMS code.
        LoginSteps.confirmInfoDialog(bind);
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode("13800000010") != null);
        bind.mRegisterCode.setText(server.state.lastCode("13800000010"));
        bind.mResetPwd.setText("secret10");
        bind.mResetPwd2.setText("secret10");
        bind.mRegisterNext.performClick();
        LoginSteps.waitFor("the bound login", () -> bind.getActivity().isFinishing());
        server.configOverrides.remove("app_login_wx");

        // The first user with that phone number is taken as the one the bind created.
        State.User user = server.state.usersByMobile("13800000010").get(0);
        assertEquals(user.inner(), AccountManager.getInstance().getAccount().innerAccount);
        assertEquals("com.zd.app.base.activity.MainActivity",
                shadowOf(bind.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
