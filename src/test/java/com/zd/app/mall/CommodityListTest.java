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
public class CommodityListTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    private CommodityList open(String cid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityList.class);
        intent.putExtra(CommodityList.FROM_TYPE, CommodityList.CLASS);
        intent.putExtra(CommodityList.CID, cid);
        return LoginSteps.start(intent);
    }

    /** A category's list (as the category pane opens it) shows that category's products in list and grid. */
    @Test
    public void jMall05ProductListOfCategory() {
        CommodityList list = open("12");
        LoginSteps.waitFor("the category's products", () -> list.adapter.getCount() == 1);
        assertEquals("降噪耳机 Pro", list.adapter.products.get(0).getProduct_name());
        assertEquals(1, list.adapters.getCount());
    }
}
