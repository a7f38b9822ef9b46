package com.zd.app.my.personal_info;

import static org.junit.Assert.assertEquals;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lib.core.app.ui.dialog.InputDialog;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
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
    public void jMe20EditMyProfile() {
        State.User amy = TestEnv.addUser("amy", "13800000020", "secret1");
        amy.profile.addProperty("nickname", "Amy");
        LoginSteps.login("amy", "secret1");

        PersonalInfoActivity profile = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.personal_info.PersonalInfoActivity"));
        LoginSteps.waitFor("the profile", () -> "Amy".equals(profile.nick.getText().toString()));
        profile.findViewById(R.id.nicheng).performClick();
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        input.setInputText("Amy Lee");
        input.mPositive.performClick();
        // ButterKnife ignores a tap until the main looper has run since the last one
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        profile.findViewById(R.id.btn_update).performClick();
        LoginSteps.waitFor("the saved profile", () -> "Amy Lee".equals(amy.profile.get("nickname").getAsString()));
        assertEquals("Amy Lee", profile.nick.getText().toString());
    }
}
