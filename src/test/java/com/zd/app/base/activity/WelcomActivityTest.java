/*
 * Drives the welcome screen under Robolectric through its privacy dialog. Agreeing stores consent,
 * waits for the app config to load and, after the splash delay, moves on to MainActivity. Refusing
 * closes the screen with no consent and an empty config. Each test starts from TestEnv.setUp, and
 * only the first test records the first launch as done before building the activity.
 */
package com.zd.app.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zd.app.lg4e.ui.fragment.splash.SplashFragment;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.AppUtils;
import app.util.PrefUtil;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void jCore01AcceptPrivacyTermsAndStart() throws Exception {
        // Done before the activity is built, so the welcome screen starts with the first launch
        // already recorded.
        PrefUtil.markFirstLaunchDone(RuntimeEnvironment.getApplication());
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.agree).performClick();
        assertTrue(PrefUtil.isPrivacyAgreed(activity));
        // Polls up to 100 times, idling the main looper and sleeping 50 ms each round, so the
        // config fetch gets about five seconds before the assertion below fails.
        for (int i = 0; i < 100 && AppUtils.getConfigJson().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(AppUtils.getConfigJson().contains(TestEnv.IM_HOST));
        assertTrue(activity.mBaseFragment instanceof SplashFragment);

        // Advances the main looper's clock by exactly the splash time, which runs the splash's
        // delayed step that starts MainActivity and finishes this screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_TIME));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zd.app.base.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeingFinishesWithoutConsent() {
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.notAgree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PrefUtil.isPrivacyAgreed(activity));
        // The config stays the empty string: refusing leaves no fetch result behind.
        assertEquals("", AppUtils.getConfigJson());
    }
}
