/*
 * Checks the old mall home fragment, hosted by its route in an empty content activity, against the
 * data TestEnv seeds. It covers product counts, category floors, recommended rows and the
 * new-goods "more" link, loading after the banner cache entry is removed, and notices that do not
 * pile up on refresh. Each test runs after TestEnv.setUp and LoginSteps.startApp. Each one waits
 * with LoginSteps.waitFor on the fragment's own views, because the server answers asynchronously.
 */
package com.zd.app.base.fragment.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.CommodityList;
import com.zd.app.mall.MallSteps;
import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.ACache;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    /** The old mall home, opened by its route: counts, category floors with prices, "you like" rows; "more" new goods lists recommend 4. */
    @Test
    public void jMall02OldMallHome() {
        Activity host = LoginSteps.start(ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), "com.zd.app.base.fragment.mall.MallFragment"));
        MallFragment mall = LoginSteps.fragment(host);
        // Waits on productSum only; todayAdd is then read without a wait, so the test relies on
        // both counts being filled together.
        LoginSteps.waitFor("the product counts", () -> "5".equals(mall.productSum.getText().toString()));
        assertEquals("3", mall.todayAdd.getText().toString());
        // The adapter is null until the floor data binds, so it is checked before getCount; two
        // floors are expected.
        LoginSteps.waitFor("the category floors", () -> mall.fenleiListview.getAdapter() != null && mall.fenleiListview.getAdapter().getCount() == 2);
        LoginSteps.waitFor("the floor rows priced in yuan", () -> {
            ArrayList<View> found = new ArrayList<>();
            // Searches the floor list's views for the exact price text, so a price must be
            // rendered with the yuan sign and two decimals.
            mall.fenleiListview.findViewsWithText(found, "¥1999.00", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The wait counts entries of youLikeList, which the label describes as rows of two
        // products.
        LoginSteps.waitFor("the recommended products in rows of two", () -> mall.youLikeList.size() == 2);
        MallSteps.assertRows("the mall list", mall.listView);

        // The click on the new-goods "more" button must start CommodityList with the source tag
        // and a JSON params string asking for recommend 4.
        mall.haned_lstv.findViewById(R.id.news_goods_more).performClick();
        Intent more = MallSteps.startedActivity(host, CommodityList.class);
        assertEquals("productlists", more.getStringExtra("fromActivity"));
        assertEquals("{\"recommend\":\"4\"}", more.getStringExtra("params"));
    }

    /** The menu is cached but the banners are not (an earlier banner request failed): the home still loads from the server. */
    @Test
    public void oldMallHomeLoadsWithoutCachedBanners() {
        // The first launch fills the cache; waiting on mallmenu makes sure the menu entry is
        // written before the banner entry is removed.
        Activity first = LoginSteps.start(ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), "com.zd.app.base.fragment.mall.MallFragment"));
        MallFragment cached = LoginSteps.fragment(first);
        LoginSteps.waitFor("the product counts", () -> "5".equals(cached.productSum.getText().toString()));
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        LoginSteps.waitFor("the cached menu", () -> cache.getAsString("mallmenu") != null);
        // Keeps the menu cached while dropping the banners, the mixed state the second launch must
        // still load from.
        cache.remove("mallbanner");

        // A second host reads the partly filled cache; reaching the count of 5 shows the server
        // load still ran.
        Activity host = LoginSteps.start(ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), "com.zd.app.base.fragment.mall.MallFragment"));
        MallFragment mall = LoginSteps.fragment(host);
        LoginSteps.waitFor("the product counts", () -> "5".equals(mall.productSum.getText().toString()));
    }

    /** Pulling the old mall home to refresh shows the notices once, not once more per refresh. */
    @Test
    public void jMall02RefreshKeepsNoticesOnce() {
        Activity host = LoginSteps.start(ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), "com.zd.app.base.fragment.mall.MallFragment"));
        MallFragment mall = LoginSteps.fragment(host);
        LoginSteps.waitFor("the notices", () -> mall.marqueeView.getChildCount() > 0);
        // Records the marquee's page count and the current notice list object, whose identity
        // later shows that the refresh reloaded the notices.
        int pages = mall.marqueeView.getChildCount();
        List<?> shown = mall.mNotifyList;
        mall.ptrl.autoRefresh();
        // Compares by reference: the refresh must assign a new list before the page count is
        // checked.
        LoginSteps.waitFor("the notices again", () -> mall.mNotifyList != shown);
        // The same page count after the refresh means the notices were replaced, not appended.
        assertEquals(pages, mall.marqueeView.getChildCount());
    }
}
