/*
 * Tests the mall brand list against the stub server. Two brands must load, the first named "星河".
 * Tapping the first row starts CommodityList with FROM_TYPE "brand", and that list, once started,
 * loads three products.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** The brand list shows the brands; a tap lists that brand's products. */
    @Test
    public void jMall06BrandList() {
        BrandActivity brands = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class));
        // Brands load after the activity starts, so the test polls for the two the server returns.
        LoginSteps.waitFor("the brands", () -> brands.mList.size() == 2);
        assertEquals("星河", brands.mList.get(0).getBrand_name());

        // Position 0 is the first brand; the row view is passed as null and the id as 0.
        brands.mListView.performItemClick(null, 0, 0);
        Intent list = MallSteps.startedActivity(brands, CommodityList.class);
        assertEquals("brand", list.getStringExtra(CommodityList.FROM_TYPE));
        // The intent is only recorded, not run, so the test starts the product list itself from
        // it.
        CommodityList products = LoginSteps.start(list);
        LoginSteps.waitFor("the brand's products", () -> products.adapter.getCount() == 3);
    }
}
