/*
 * Opens the notice list and waits for the two seeded notices. It taps the first and checks that
 * the started intent carries that notice's id and title, then checks that the title bar's right
 * text closes the screen.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GongGaoListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** The notice list shows the seeded notices; a tap opens the notice page with its title and id. */
    @Test
    public void jMall26ReadNotices() {
        GongGaoListActivity activity = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), GongGaoListActivity.class));
        LoginSteps.waitFor("the notices", () -> activity.mGongGaos.size() == 2);
        assertEquals(2, activity.mListView.getAdapter().getCount());

        activity.mListView.performItemClick(null, 0, 0);
        // The intent is compared with the list's own first notice, not with fixed text.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.mGongGaos.get(0).getId(), detail.getStringExtra("id"));
        assertEquals(activity.mGongGaos.get(0).getTitle(), detail.getStringExtra("title"));

        // The right-hand title text must be visible and read "关闭"; tapping it finishes the
        // activity.
        assertEquals(View.VISIBLE, activity.mTitleBar.mRightText.getVisibility());
        assertEquals("关闭", activity.mTitleBar.mRightText.getText().toString());
        activity.mTitleBar.mRightText.performClick();
        assertEquals(true, activity.isFinishing());
    }
}
