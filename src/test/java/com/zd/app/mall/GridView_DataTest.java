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

/**
 * The product grid with a filter given as "key:value;..." (GridView_Data and its presenter,
 * basic/product/Listss). Nothing in the app starts it: the test starts it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class GridView_DataTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMall32ProductGridByFilter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridView_Data.class);
        intent.putExtra("title", "数码");
        intent.putExtra("type", "brand_id:1;order:sell_price;sort:asc");
        GridView_Data grid = LoginSteps.start(intent);
        LoginSteps.waitFor("the products", () -> grid.adapter.getCount() == 3);
        // the seed's brand 1 products, cheapest first
        assertEquals("降噪耳机 Pro", grid.adapter.products.get(0).getProduct_name());
        assertEquals("星河手机 X1", grid.adapter.products.get(2).getProduct_name());
    }
}
