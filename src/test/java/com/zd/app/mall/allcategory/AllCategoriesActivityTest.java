/*
 * Tests browsing a store's categories from its store page. The store_all_class button opens
 * AllCategoriesActivity with the store's single top category. Clicking that category opens a
 * second AllCategoriesActivity with two sub-categories. Clicking the second sub-category starts
 * CommodityList with the extras checked at the end.
 */
package com.zd.app.mall.allcategory;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.app.mall.CommodityList;
import com.zd.app.mall.MallSteps;
import com.zd.app.mall.StoreDetails;
import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllCategoriesActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        TestEnv.addUser("buyer1", "13900000001", "secret12");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
    }

    /** The store's "all categories": its top category, then the sub-categories, then that category's products. */
    @Test
    public void jMall25BrowseStoreCategories() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class);
        intent.putExtra("shopId", "501");
        StoreDetails store = LoginSteps.start(intent);
        LoginSteps.waitFor("the store", () -> store.mEntity != null);
        // The button is pressed only after the store has loaded, since the categories screen is
        // started for that store.
        store.findViewById(R.id.store_all_class).performClick();

        AllCategoriesActivity top = LoginSteps.start(MallSteps.startedActivity(store, AllCategoriesActivity.class));
        LoginSteps.waitFor("the store's categories", () -> top.listData.size() == 1);
        assertEquals("数码", top.listData.get(0).getCategory_name());
        // getView with a null convertView builds a fresh row. Clicking it runs the listener the
        // adapter sets on the row, with no need for the list to lay out.
        top.listview.getAdapter().getView(0, null, top.listview).performClick();

        AllCategoriesActivity sub = LoginSteps.start(MallSteps.startedActivity(top, AllCategoriesActivity.class));
        // The sub-category screen loads its own data, so the test waits until both sub-categories
        // arrive.
        LoginSteps.waitFor("the sub-categories", () -> sub.listData.size() == 2);
        assertEquals("手机", sub.listData.get(0).getCategory_name());
        assertEquals("耳机", sub.listData.get(1).getCategory_name());
        // Position 1 is the second sub-category. Its id, "12", is the scateId the product list
        // must receive.
        sub.listview.getAdapter().getView(1, null, sub.listview).performClick();

        Intent list = MallSteps.startedActivity(sub, CommodityList.class);
        // "business_class" tells CommodityList the list is being opened from a store category. uid
        // carries the shop id "501".
        assertEquals("business_class", list.getStringExtra("fromActivity"));
        assertEquals("12", list.getStringExtra("scateId"));
        assertEquals("501", list.getStringExtra("uid"));
    }
}
