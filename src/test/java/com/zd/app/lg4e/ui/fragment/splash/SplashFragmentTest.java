/*
 * Tests the splash screen hosted by WelcomActivity. On a first launch it shows the image with the
 * video hidden, and after SPLASH_TIME it starts the guide while the welcome activity stays open.
 * Once first launch is marked done, back on the splash finishes the activity, and nothing starts
 * even after the full delay.
 */
package com.zd.app.lg4e.ui.fragment.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zd.app.base.activity.WelcomActivity;
import com.zd.app.lg4e.ui.fragment.guide.GuideFragment;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        // Set before either activity is built, so both tests run with the privacy agreement
        // already accepted.
        PrefUtil.setPrivacyAgreed(RuntimeEnvironment.getApplication());
    }

    @Test
    public void jLogin22SplashLeadsToTheGuideOnFirstLaunch() {
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // The splash is the fragment WelcomActivity holds in mBaseFragment, so its views can be
        // checked directly.
        SplashFragment splash = (SplashFragment) welcome.mBaseFragment;
        assertEquals(View.VISIBLE, splash.mSplashIv.getVisibility());
        assertEquals(View.GONE, splash.videoview.getVisibility());

        // Moves the main looper's clock by SPLASH_TIME, so the delayed move to the next screen
        // runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_TIME));
        Intent guide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideFragment.class.getName(), guide.getStringExtra("CLASS"));
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void backOnTheSplashLeavesWithoutGoingOn() {
        // First launch is marked done, so this test is not on the guide path.
        PrefUtil.markFirstLaunchDone(RuntimeEnvironment.getApplication());
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
        // The full delay passes after back, and still no next activity may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_TIME));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }
}
