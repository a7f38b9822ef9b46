package com.zd.app;

import static org.junit.Assert.assertEquals;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void jCore21OneKeyLoginRefused() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The number-auth key comes from the server.
        LoginSteps.waitFor("the auth key", () -> !activity.appSecret.isEmpty());
        assertEquals("stand-in", activity.appSecret);

        // There is no carrier gateway: the one-key login is refused and the user is sent to the other logins.
        activity.findViewById(R.id.phone_login).performClick();
        LoginSteps.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("一键登录失败切换到其他登录方式", ShadowToast.getTextOfLatestToast());

        // The mini-program button hands the request to WeChat, which is not installed.
        activity.findViewById(R.id.submit).performClick();
    }
}
