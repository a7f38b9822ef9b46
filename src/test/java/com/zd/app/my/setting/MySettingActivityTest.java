/*
 * Drives a logout from the settings screen against the stub server. setUp gets a fresh server from
 * TestEnv and starts the app. The test then adds and logs in a user, opens the settings screen by
 * class name through ActivityRouter, and taps logout. It checks three outcomes: the screen
 * finishes and hands off to the content activity hosting LoginFragment, the server no longer maps
 * the old access token to a user, and the local account holds no usable token.
 */
package com.zd.app.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe54LogOutFromTheSettings() {
        TestEnv.addUser("amy", "13800000054", "secret1");
        Account account = LoginSteps.login("amy", "secret1");

        MySettingActivity settings = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.setting.MySettingActivity"));
        // Running the main looper's queued work lets the screen lay out, so the row title has a
        // measured width before the next assertion reads it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the rows show their titles", settings.personalInfo.titleView.getWidth() > 0);
        settings.logout.performClick();
        LoginSteps.waitFor("the login screen", settings::isFinishing);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals("com.zd.app.lg4e.ui.fragment.login.LoginFragment", next.getStringExtra(com.zd.app.base.activity.ContentActivity.CLASS));
        assertNull("the session is over on the server", server.state.userByToken(account.accessToken));
        // Any of three states passes: no account at all, a null token, or an empty token.
        assertTrue("nobody is logged in", lib.core.app.AccountManager.getInstance().getAccount() == null
                || lib.core.app.AccountManager.getInstance().getAccount().accessToken == null
                || lib.core.app.AccountManager.getInstance().getAccount().accessToken.isEmpty());
    }
}
