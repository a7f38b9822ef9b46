/*
 * Tests the mall search screen under Robolectric. setUp resets the server and the app's settings
 * through TestEnv, calls TbkSteps.loggedIn, and deletes the stored "seachHistory" preference.
 * openSearch taps the home's search button, starts the activity that tap launched and waits for
 * the first fragment's edit field. The keyword test then checks the empty-keyword toast, the
 * intent to CommodityListTbk, the stored history, and that reopening search shows the word both as
 * history and as a hot word.
 */
package com.zd.app.solnofen.malltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.TbkSteps;
import com.zd.app.solnofen.malltab.fragment.SearchFragment;
import com.zd.app.solnofen.tbkbasemall.MallFragmentTbkActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySearchTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        TbkSteps.loggedIn();
        // commit() finishes the write before the test opens any screen, so no history is left over
        // for the history assertions.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("seachHistory").commit();
    }

    private static SearchFragment openSearch(MallFragmentTbkActivity home) {
        home.search.performClick();
        MySearch search = LoginSteps.next(home);
        // The SearchFragment is expected first in fragmentList; if the order changes, this cast
        // throws ClassCastException.
        SearchFragment fragment = (SearchFragment) search.fragmentList.get(0);
        // waitFor idles the main looper every 20 ms, for up to 15 s, until seachEdit is bound, so
        // callers can type into it at once.
        LoginSteps.waitFor("the search tab", () -> fragment.seachEdit != null);
        return fragment;
    }

    /** A keyword search opens the result list and is kept in the history; searched words become hot words. */
    @Test
    public void jTbk03SearchByKeyword() {
        MallFragmentTbkActivity home = TbkSteps.openHome();
        SearchFragment fragment = openSearch(home);

        fragment.getView().findViewById(R.id.search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        fragment.seachEdit.setText("零食");
        fragment.getView().findViewById(R.id.search).performClick();
        // The result list is started from the search activity, not from home, so that activity's
        // shadow holds the intent.
        Intent list = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CommodityListTbk.class.getName(), list.getComponent().getClassName());
        assertEquals("零食", list.getStringExtra("keyword"));
        assertTrue(list.getBooleanExtra("isToSearch", false));
        // History is kept as a JSON array string: one search gives a one-element array and one
        // adapter row.
        assertEquals("[\"零食\"]", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("seachHistory", ""));
        assertEquals(1, fragment.mAdapter.getCount());

        CommodityListTbk results = LoginSteps.start(list);
        LoginSteps.waitFor("the matches", () -> results.productEntityList.size() == 3);

        // The history preference now holds the keyword, so the reopened screen lists it first.
        SearchFragment again = openSearch(home);
        assertEquals("零食", again.showlist.get(0));
        // Hot words arrive asynchronously; the test waits for exactly one before counting
        // seachHotList's child views.
        LoginSteps.waitFor("the hot words", () -> again.hotlist.size() == 1 && "零食".equals(again.hotlist.get(0)));
        assertEquals(1, again.seachHotList.getChildCount());
    }
}
