/*
 * Checks the display mode screen reached from the Me tab's menu: it highlights the mode stored
 * under the "pattern" preference, and tapping a mode stores it and finishes with RESULT_OK.
 * openFromMeMenu is shared with other tests: it hosts the Me fragment in an empty activity, runs
 * its pending work, throws away activities started while loading, taps the menu row and returns
 * the activity that tap opened.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.me.NewMeFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.core.app.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MyPatternTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000057", "secret1");
        LoginSteps.login("amy", "secret1");
    }

    /** The screen the Me tab's menu row opens at this position. */
    public static <A extends Activity> A openFromMeMenu(int position) {
        // An empty content intent names the fragment class, so the Me fragment is hosted without
        // the main screen around it.
        Activity host = LoginSteps.start(ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), NewMeFragment.class.getName()));
        NewMeFragment me = LoginSteps.fragment(host);
        // Running the looper lets the menu lay out its rows, so findViewByPosition below can find
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the started activities leaves only the one the tap opens for LoginSteps.next.
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        // findViewByPosition only finds rows that have been laid out, so the position must be a
        // row already on screen.
        me.meMenu.getLayoutManager().findViewByPosition(position).findViewById(com.zd.app.common.R.id.common_type_item_parent).performClick();
        return LoginSteps.next(host);
    }

    @Test
    public void jMe57ChooseListOrGridDisplay() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // false is the grid setting: with it stored, the grid label carries the highlight colour.
        prefs.putBoolean("pattern", false);
        MyPattern pattern = openFromMeMenu(5);
        assertEquals("网格模式", pattern.gridTextView.getText().toString());
        assertEquals("列表模式", pattern.listTextView.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.invitate_ok), pattern.gridTextView.getCurrentTextColor());

        // Tapping the list image stores true, then finishes the screen with RESULT_OK.
        pattern.listImageView.performClick();
        assertTrue(prefs.getBoolean("pattern"));
        assertTrue(pattern.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());

        // A second opening reads the stored true, so the list label is now highlighted.
        MyPattern again = openFromMeMenu(5);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.invitate_ok), again.listTextView.getCurrentTextColor());
        again.gridImageView.performClick();
        assertFalse(prefs.getBoolean("pattern"));
    }
}
