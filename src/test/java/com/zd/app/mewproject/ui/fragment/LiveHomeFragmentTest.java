/*
 * Builds the route intent for LiveHomeFragment, lets LoginSteps start the hosting screen and
 * return its fragment, then checks that the fragment's root view is a FrameLayout and that the
 * fragment reached the resumed state.
 */
package com.zd.app.mewproject.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveHomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        // No user, login or server data is set up, because the placeholder page is only hosted and
        // inspected.
        TestEnv.setUp();
    }

    /** The live tab placeholder: hosted like any fragment route, it shows its empty fragment_live page. */
    @Test
    public void jArticle15LiveTabPlaceholder() {
        LiveHomeFragment live = LoginSteps.fragment(LoginSteps.start(
                ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), LiveHomeFragment.class.getName())));
        assertTrue(live.getView() instanceof FrameLayout);
        // Checks that the host took the fragment through its lifecycle, not only that it inflated
        // a view.
        assertTrue(live.isResumed());
    }
}
