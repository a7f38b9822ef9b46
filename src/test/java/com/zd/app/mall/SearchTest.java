/*
 * Tests the product search screen. The search button stores the keyword in the default
 * SharedPreferences under "seachHistory" and starts CommodityList with the keyword. A second
 * Search instance lists the saved history, and the product list is expected to find two matches. A
 * keyword made only of spaces must leave the history empty.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** A product keyword is remembered in the history and opens the product list for it, which finds the matching products. */
    @Test
    public void jMall04SearchProducts() {
        Search search = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        search.seachEdit.setText("手机");
        search.findViewById(R.id.search).performClick();
        // Reads the history straight from preferences right after the click. An empty default
        // means no history has been saved.
        String history = PreferenceManager.getDefaultSharedPreferences(search).getString("seachHistory", "");
        assertTrue(history.contains("手机"));
        // A fresh Search instance reads the stored history at start, so its history list must show
        // rows.
        Search again = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        MallSteps.assertRows("the search history", again.seachHistoryList);

        // Takes the intent started by the first Search, not the second, because only the first one
        // searched.
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(CommodityList.class.getName(), list.getComponent().getClassName());
        assertEquals("手机", list.getStringExtra(Search.KEY_INPUT_KEYWORD));
        CommodityList products = LoginSteps.start(list);
        // The product list loads from the server, so the test waits until the adapter holds both
        // matching products.
        LoginSteps.waitFor("the matching products", () -> products.adapter.getCount() == 2);
        assertEquals("星河手机 X1", products.adapter.products.get(0).getProduct_name());
    }

    /** An empty keyword is not remembered. */
    @Test
    public void emptyKeywordIsNotRemembered() {
        Search search = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        // Two spaces count as empty, so the keyword is expected to be trimmed before the check.
        search.seachEdit.setText("  ");
        search.findViewById(R.id.search).performClick();
        // "" here covers both a missing key and an empty saved history.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(search).getString("seachHistory", ""));
    }
}
