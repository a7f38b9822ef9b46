/*
 * Drives the mall's category screens under Robolectric against the test server. Each test starts
 * the categories fragment or the Category activity through LoginSteps, waits on its lists and
 * panes, then taps rows and checks what the screen holds, what it caches and which activity it
 * starts. Panes are looked up in categotyFragmentMap by category id, so position 1 in the top list
 * stands for key "2". The last two tests send a late request for category 1 through the view model
 * after category 2 is shown; the first category's answer must not reach the second pane or its
 * cache entry.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.mall.bean.NewCategoryBean;
import com.zd.app.mall.fragment.NewCategotyFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import app.util.AdvertClickHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** The categories tab lists the top categories, shows the first one's sub-categories, and a tap lists its products. */
    @Test
    public void jMall03BrowseCategories() {
        // Hosts the fragment, by its class name, in an activity built by ActivityRouter; the
        // second and third tests build the same intent.
        Intent intent = ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), CategoryFragment.class.getName());
        Activity activity = LoginSteps.start(intent);
        CategoryFragment categories = LoginSteps.fragment(activity);
        // The seed has two top categories, so an adapter count of 2 marks the first answer as
        // arrived; the null check keeps the condition from throwing before an adapter is set.
        LoginSteps.waitFor("top categories", () -> categories.titlelistview.getAdapter() != null
                && categories.titlelistview.getAdapter().getCount() == 2);
        LoginSteps.waitFor("sub-categories of the first", () -> categories.mCategotyFragment.mList.size() == 2
                && "手机".equals(categories.mCategotyFragment.mList.get(0).getCategory_name()));

        // Both lists must be laid out, with a first row of real height, before their window
        // positions are compared below.
        MallSteps.assertRows("the top categories", categories.titlelistview);
        MallSteps.assertRows("the sub-categories", categories.mCategotyFragment.listView);
        // The sub-categories stand beside the top categories, level with them.
        int[] left = new int[2];
        int[] right = new int[2];
        // getLocationInWindow fills [x, y]. Equal y values mean the two lists start on the same
        // row; the right list's x at or past the left list's x plus its width means they do not
        // overlap.
        categories.titlelistview.getLocationInWindow(left);
        categories.mCategotyFragment.listView.getLocationInWindow(right);
        assertEquals(left[1], right[1]);
        assertTrue(right[0] >= left[0] + categories.titlelistview.getWidth());

        // Tapping the second top category shows its own pane with its sub-categories.
        categories.titlelistview.performItemClick(null, 1, 1);
        // Read right after the tap, so it holds the pane the tap put in place for the second
        // category. Its list is tapped only once the map's pane for "2" shows its two rows.
        NewCategotyFragment second = categories.mCategotyFragment;
        // Looks the pane up by category id "2" rather than through mCategotyFragment; the null
        // check covers the time before that pane exists.
        LoginSteps.waitFor("sub-categories of the second", () -> categories.categotyFragmentMap.get("2") != null
                && categories.categotyFragmentMap.get("2").mList.size() == 2
                && "T恤".equals(categories.categotyFragmentMap.get("2").mList.get(0).getCategory_name()));
        NewCategoryBean tshirt = categories.categotyFragmentMap.get("2").mList.get(0);
        assertEquals("T恤", tshirt.getCategory_name());

        // Position 0 of the second category's pane is the T恤 row checked above; the tap must start
        // CommodityList with FROM_TYPE "class".
        second.listView.performItemClick(null, 0, 0);
        Intent list = MallSteps.startedActivity(activity, CommodityList.class);
        assertEquals("class", list.getStringExtra(CommodityList.FROM_TYPE));

        // The home advert 服饰专场 (link category {"id":"2"}) opens the categories with 服饰 chosen.
        AdvertClickHandler.handleAdvertClick(activity, new AdvertEntity("服饰专场", "upload/a2.png", null, "category", "{\"id\":\"2\"}"));
        // startedActivity passes over earlier intents until one for Category appears, and
        // LoginSteps.start runs it, so the checks below look at the screen the advert opened.
        Category chosen = LoginSteps.start(MallSteps.startedActivity(activity, Category.class));
        // Of the two top categories, only index 1 may carry ischoose 1, and its pane must be built
        // and filled; index 0 staying at 0 is asserted after the wait.
        LoginSteps.waitFor("服饰 chosen with its sub-categories", () -> chosen.mCategoryBean.size() == 2
                && chosen.mCategoryBean.get(1).getIschoose() == 1 && chosen.categotyFragmentMap.get("2") != null
                && chosen.categotyFragmentMap.get("2").mList.size() == 2);
        assertEquals(0, chosen.mCategoryBean.get(0).getIschoose());
    }

    /** A server with no categories leaves the cached ones on screen, and a tap on one still works. */
    @Test
    public void emptyCategoryListKeepsTheCachedOnes() {
        Intent intent = ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), CategoryFragment.class.getName());
        // The first run fetches the two categories; that screen is finished before the second
        // start.
        CategoryFragment first = LoginSteps.fragment(LoginSteps.start(intent));
        LoginSteps.waitFor("top categories", () -> first.titlelistview.getAdapter() != null
                && first.titlelistview.getAdapter().getCount() == 2);
        first.getActivity().finish();

        // Seeds an empty JSON array under "categories", so the second start's request gets an
        // answer with no rows.
        TestEnv.server().state.seed.add("categories", new com.google.gson.JsonArray());
        CategoryFragment again = LoginSteps.fragment(LoginSteps.start(intent));
        // A non-null value in getCategoryList shows that the empty answer reached the view model.
        // The count of 2 checked next therefore comes from what the first run kept.
        LoginSteps.waitFor("the empty answer", () -> again.viewModel.getCategoryList.getValue() != null);
        assertEquals(2, again.titlelistview.getAdapter().getCount());
        // Position 1 still maps to id "2": the tap must build that pane from the kept list even
        // though the server returned none.
        again.titlelistview.performItemClick(null, 1, 1);
        assertNotNull(again.categotyFragmentMap.get("2"));
    }

    /** An answer for the first category that comes after the second was chosen stays with the first. */
    @Test
    public void lateSubCategoriesStayWithTheirCategory() {
        Intent intent = ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), CategoryFragment.class.getName());
        CategoryFragment categories = LoginSteps.fragment(LoginSteps.start(intent));
        // Position 1 is tapped only after the first pane is full, so the first category's request
        // has already been answered once.
        LoginSteps.waitFor("sub-categories of the first", () -> categories.mCategotyFragment.mList.size() == 2);
        categories.titlelistview.performItemClick(null, 1, 1);
        LoginSteps.waitFor("sub-categories of the second", () -> categories.mCategotyFragment.mList.size() == 2
                && "T恤".equals(categories.mCategotyFragment.mList.get(0).getCategory_name()));
        // Request parameters for category 1, sent again by hand after category 2 is on screen, so
        // that their answer arrives late.
        java.util.Map<String, Object> first = new java.util.TreeMap<>();
        first.put("category_id", "1");
        categories.viewModel.getCategoryLists(first);
        // Waits until the view model's list holds 手机, the first category's first row, so the late
        // answer has been delivered before the checks.
        LoginSteps.waitFor("the first's answer", () -> "手机".equals(categories.viewModel.getCategoryLists.getValue().get(0).getCategory_name()));
        // After the first category's answer arrives, category 2's pane and its cache entry
        // "categorylistss2" must still show T恤.
        assertEquals("T恤", categories.categotyFragmentMap.get("2").mList.get(0).getCategory_name());
        assertTrue(categories.mAcache.getAsString("categorylistss2").contains("T恤"));
    }

    /** The same on the categories screen that an advert opens. */
    @Test
    public void lateSubCategoriesStayWithTheirCategoryOnTheScreen() {
        // Started directly as an activity, the screen the advert path in the first test reaches.
        Category categories = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), Category.class));
        LoginSteps.waitFor("sub-categories of the first", () -> categories.mCategotyFragment.mList.size() == 2);
        categories.titlelistview.performItemClick(null, 1, 1);
        LoginSteps.waitFor("sub-categories of the second", () -> categories.mCategotyFragment.mList.size() == 2
                && "T恤".equals(categories.mCategotyFragment.mList.get(0).getCategory_name()));
        java.util.Map<String, Object> first = new java.util.TreeMap<>();
        first.put("category_id", "1");
        // The same late request for category 1 as in the fragment test, sent to this activity's
        // view model.
        categories.viewModel.getCategoryLists(first);
        LoginSteps.waitFor("the first's answer", () -> "手机".equals(categories.viewModel.getCategoryLists.getValue().get(0).getCategory_name()));
        // Checked on the activity's own mAcache, under the same key as in the fragment test.
        assertEquals("T恤", categories.categotyFragmentMap.get("2").mList.get(0).getCategory_name());
        assertTrue(categories.mAcache.getAsString("categorylistss2").contains("T恤"));
    }
}
