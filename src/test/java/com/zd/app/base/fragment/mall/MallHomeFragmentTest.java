/*
 * Exercises the mall home fragment hosted in an empty content activity. Its first three view items
 * receive the seeded banner, menu and notices, which are also cached, and a menu entry opens the
 * category screen with the matching category chosen. A second test builds a new-goods row straight
 * from ViewItemFactory and binds it twice, checking that the row's list follows the latest data.
 */
package com.zd.app.base.fragment.mall;

import com.zd.app.mall.MallSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.adapter.viewitems.NewGoodsViewHold;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.Category;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mall.adapter.factory.ViewItemFactory;
import app.util.ACache;

@RunWith(RobolectricTestRunner.class)
public class MallHomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** The mall home (MainActivity's first tab) shows the seeded banner, menu and notices, and caches them; a menu entry opens its category. */
    @Test
    public void jMall01BrowseMallHome() {
        Intent intent = ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), MallHomeFragment.class.getName());
        Activity activity = LoginSteps.start(intent);
        MallHomeFragment home = LoginSteps.fragment(activity);
        // The first three view items are the banner, menu and notices; each value stays null until
        // its data arrives, so all three are awaited together.
        LoginSteps.waitFor("banner, menu and notices", () -> home.mViewItems.get(0).value != null
                && home.mViewItems.get(1).value != null && home.mViewItems.get(2).value != null);

        // Unchecked casts: value is untyped, and the test relies on these positions holding these
        // list types.
        List<AdvertEntity> banner = (List<AdvertEntity>) home.mViewItems.get(0).value;
        assertEquals(2, banner.size());
        List<NavBean> menu = (List<NavBean>) home.mViewItems.get(1).value;
        assertEquals(5, menu.size());
        // Four items in the list adapter, read only after the wait above has passed.
        assertEquals(4, home.mRvContent.getAdapter().getItemCount());
        MallSteps.assertRows("the home list", home.mRvContent);
        assertNotNull(ACache.get(activity).getAsString("banner"));
        // More than 4 characters is required rather than just non-null, so a nearly empty cached
        // menu string fails here.
        assertTrue(ACache.get(activity).getAsString("mallmenu").length() > 4);

        // the menu entry T恤 opens the categories with 服饰 chosen
        ArrayList<View> found = new ArrayList<>();
        home.mRvContent.findViewsWithText(found, "T恤", View.FIND_VIEWS_WITH_TEXT);
        View cell = found.get(0);
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        cell.performClick();
        Category chosen = LoginSteps.start(MallSteps.startedActivity(activity, Category.class));
        // The second category (index 1) must be the chosen one, with ischoose equal to 1, and the
        // list must hold exactly two.
        LoginSteps.waitFor("服饰 chosen", () -> chosen.mCategoryBean.size() == 2 && chosen.mCategoryBean.get(1).getIschoose() == 1);
    }

    /** A new-goods row (view type 5) lists the products it is bound with, and those of a later bind. */
    @Test
    public void newGoodsRowListsItsProducts() {
        Activity activity = LoginSteps.start(ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), MallHomeFragment.class.getName()));
        MallHomeFragment home = LoginSteps.fragment(activity);
        // View type 5 is the new-goods row; the cast fails if the factory maps that type to
        // another holder.
        NewGoodsViewHold row = (NewGoodsViewHold) ViewItemFactory.createViewItem(5, activity, home.mRvContent, 0);
        ProductEntity product = new ProductEntity();
        product.product_name = "新品T恤";
        row.bind(activity, Arrays.asList(product, new ProductEntity()));
        assertEquals(2, row.mRecyclerView.getAdapter().getItemCount());
        // Rebinding with one product must shrink the list to 1, so the row's adapter shows the
        // latest bind, not the sum of both.
        row.bind(activity, Arrays.asList(product));
        assertEquals(1, row.mRecyclerView.getAdapter().getItemCount());
    }
}
