/*
 * Robolectric test of removing a QQ binding. The user gets a bind_qq value in her profile before
 * login. On the bindings screen, the test taps the QQ row's last button and confirms the dialog.
 * It then waits until the stub has removed the value from her profile and the list shows the row
 * unbound. settle runs after the test.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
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
public class BindAccountTest {
    private Server server;

    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe30UnbindQq() {
        State.User amy = TestEnv.addUser("amy", "13800000030", "secret1");
        amy.profile.addProperty("bind_qq", "qq-amy");
        LoginSteps.login("amy", "secret1");

        BindAccount bindings = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.BindAccount"));
        // The list has four rows; index 2 is QQ, and status 1 marks it as bound.
        LoginSteps.waitFor("the bindings", () -> bindings.mBindStatusList.size() == 4);
        assertEquals(1, bindings.mBindStatusList.get(2).getStatus());
        ViewGroup qq = (ViewGroup) bindings.mAdapter.getView(2, null, null);
        // The row's last child is its action button; the tap opens a ConfirmDialog.
        qq.getChildAt(qq.getChildCount() - 1).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the unbind", () -> !amy.profile.has("bind_qq"));
        // The list is rebuilt after the unbind: still four rows, with QQ now at status 0.
        LoginSteps.waitFor("the list to reload", () -> bindings.mBindStatusList.size() == 4 && bindings.mBindStatusList.get(2).getStatus() == 0);
        assertFalse(amy.profile.has("bind_qq"));
    }
}
