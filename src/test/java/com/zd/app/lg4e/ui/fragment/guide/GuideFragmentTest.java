/*
 * Checks the first-launch guide. The test opens GuideFragment with an empty intent, then confirms
 * three things: it has three pages, a middle page does nothing, and the last page finishes the
 * activity on its own after a delay, starts WelcomActivity and writes "isfirst" as false.
 */
package com.zd.app.lg4e.ui.fragment.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.testing.LoginSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class GuideFragmentTest {

    @Test
    public void jLogin21ShowFirstLaunchGuide() {
        // Opened the way SplashFragment opens it on a first launch.
        GuideFragment guide = LoginSteps.fragment(LoginSteps.start(
                BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), GuideFragment.class.getName())));
        assertEquals(3, guide.mGuideVp.getAdapter().getCount());
        guide.mGuideVp.setCurrentItem(1);
        // A page before the last must leave the activity open.
        assertFalse(guide.getActivity().isFinishing());
        // The last page leaves by itself after 3 s.
        guide.mGuideVp.setCurrentItem(2);
        // idleFor moves the main looper's clock 3100 ms, just past the 3 s delay, so the delayed
        // step runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(guide.getActivity().isFinishing());
        assertEquals("com.zd.app.base.activity.WelcomActivity",
                shadowOf(guide.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The default passed here is true, so reading false proves the guide wrote the flag.
        assertFalse(PrefUtil.get(guide.getActivity()).getBoolean("isfirst", true));
    }
}
