/*
 * Checks the entry screen's two buttons: each tap starts an activity whose CLASS extra names the
 * fragment to show, LoginFragment for login and RegisterFragment for register.
 */
package com.zd.app.lg4e.ui.fragment.enter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.lg4e.ui.fragment.register.RegisterFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnterFragmentTest {

    @Test
    public void jLogin20ChooseLoginOrRegister() throws Exception {
        // Only the environment is needed, since the screen is opened directly without an app start
        // or login.
        TestEnv.setUp();
        EnterFragment enter = LoginSteps.fragment(LoginSteps.start(
                BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), EnterFragment.class.getName())));
        enter.mEnterLogin.performClick();
        assertEquals(LoginFragment.class.getName(), shadowOf(enter.getActivity()).getNextStartedActivity().getStringExtra("CLASS"));
        // Each getNextStartedActivity call consumes one intent, so this second read sees the
        // register tap's intent.
        enter.mEnterRegister.performClick();
        assertEquals(RegisterFragment.class.getName(), shadowOf(enter.getActivity()).getNextStartedActivity().getStringExtra("CLASS"));
    }
}
