/*
 * Runs the product list of category 1 as the category pane opens it. open() starts CommodityList
 * with FROM_TYPE CLASS and the category id. The test waits on adapter while the price tab sorts
 * both ways and the filter drawer narrows the products, and the second adapter, adapters, must
 * agree after filtering.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.shop.R;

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

    /**
     * Does not wait for the products; each caller waits on the adapter itself.
     */
    private CommodityList open(String cid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityList.class);
        intent.putExtra(CommodityList.FROM_TYPE, CommodityList.CLASS);
        intent.putExtra(CommodityList.CID, cid);
        return LoginSteps.start(intent);
    }

    /**
     * A category's list (as the category pane opens it): the price tab sorts up, then down; the
     * filter drawer's spec value and lowest price narrow the list and the grid.
     */
    @Test
    public void jMall05ProductListOfCategory() {
        CommodityList list = open("1");
        // Category 1 has three products in the seed.
        LoginSteps.waitFor("the products", () -> list.adapter.getCount() == 3);
        // The first tap sorts by price ascending and the second descending, so the first row turns
        // from 降噪耳机 Pro to 星河手机 X1.
        list.findViewById(R.id.top_text3_lin).performClick();
        LoginSteps.waitFor("cheapest first", () -> "降噪耳机 Pro".equals(list.adapter.products.get(0).getProduct_name()));
        list.findViewById(R.id.top_text3_lin).performClick();
        LoginSteps.waitFor("dearest first", () -> "星河手机 X1".equals(list.adapter.products.get(0).getProduct_name()));

        // The filter choices arrive separately: one spec property and a brand list.
        LoginSteps.waitFor("the filter choices", () -> list.shaixuanPopBean != null && list.shaixuanPopBean.props.size() == 1);
        assertEquals("星河", list.shaixuanPopBean.brand_list.get(0).brand_name);
        list.findViewById(R.id.shaixuan).performClick();
        RecyclerView props = list.findViewById(R.id.pop_list_view);
        LoginSteps.waitFor("the spec values", () -> props.getChildCount() == 1);
        GridView values = props.getChildAt(0).findViewById(R.id.prop_values);
        // Asks the grid's adapter for the view of the third value (position 2) and clicks its
        // check box, instead of taking a child of the grid.
        values.getAdapter().getView(2, null, values).findViewById(R.id.item_check).performClick();
        ((EditText) list.findViewById(R.id.start_price)).setText("500");
        list.findViewById(R.id.btnSubmit).performClick();
        LoginSteps.waitFor("the blue phone alone", () -> list.adapter.getCount() == 1);
        assertEquals("星河手机 Lite", list.adapter.products.get(0).getProduct_name());
        // The second adapter must also show that single product.
        assertEquals(1, list.adapters.getCount());
    }
}
