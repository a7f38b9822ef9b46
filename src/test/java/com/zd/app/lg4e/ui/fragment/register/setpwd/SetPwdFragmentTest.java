/*
 * Tests the set-password step of registration on its own. The test has the server record a code,
 * builds the first step's form by hand and opens SetPwdFragment with it. Mismatched passwords must
 * show a toast and create no user; matching ones register jack, log him in and start MainActivity.
 */
package com.zd.app.lg4e.ui.fragment.register.setpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.pojo.RegisterRequest;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lib.core.app.AccountManager;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class SetPwdFragmentTest {

    @Test
    public void jLogin13RegisterWithSetPasswordPage() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        // The server makes a code for the number directly, so no screen is needed to request it.
        String code = server.state.sendCode("13800000011");
        // The form of the first step, as RegisterFragment.jump hands it on.
        RegisterRequest form = new RegisterRequest();
        form.setUsername("jack");
        form.setMobile("13800000011");
        form.setVerify(code);
        // The form travels in the intent that opens the fragment, so it has to be complete before
        // the screen starts.
        SetPwdFragment setPwd = LoginSteps.fragment(LoginSteps.start(
                BaseFragment.getParIntent(RuntimeEnvironment.getApplication(), form, SetPwdFragment.class.getName())));

        setPwd.mResetPwd.setText("secret11");
        setPwd.mResetPwd2.setText("secret12");
        setPwd.mResetPwdOk.performClick();
        // Mismatched passwords are refused on the phone, and the user is not created on the
        // server.
        assertEquals("登录密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(server.state.findUser("jack"));

        setPwd.mResetPwd2.setText("secret11");
        setPwd.mResetPwdOk.performClick();
        // The activity finishing marks registration plus login as done.
        LoginSteps.waitFor("the registered login", () -> setPwd.getActivity().isFinishing());
        assertEquals("13800000011", server.state.findUser("jack").mobile);
        assertEquals(TestEnv.inner("jack"), AccountManager.getInstance().getAccount().innerAccount);
        assertEquals("com.zd.app.base.activity.MainActivity",
                shadowOf(setPwd.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
