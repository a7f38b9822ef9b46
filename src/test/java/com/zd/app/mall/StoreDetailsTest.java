/*
 * Tests the store page for shop "501" as a logged-in buyer. The first test waits for the store
 * entity, checks the shop name and its three products and that product rows render below the head.
 * It then presses follow and waits for the server's favourites and the page's is_fav flag. The
 * second test holds the server's lock while starting the page and pressing back, so the page
 * closes before any store data arrives.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MallHandler;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailsTest {
    private State.User buyer;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        buyer = TestEnv.addUser("buyer1", "13900000001", "secret12");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
    }

    /** The store page shows the shop and its products; the follow button favourites the shop. */
    @Test
    public void jMall24ViewStoreAndFavourite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class);
        intent.putExtra("shopId", "501");
        StoreDetails store = LoginSteps.start(intent);
        // mEntity stays null until the store response is parsed, so every check on it waits here
        // first.
        LoginSteps.waitFor("the store", () -> store.mEntity != null);
        assertEquals("星河数码旗舰店", store.mEntity.getSupplyInfo().getName());
        assertEquals(3, store.mEntity.getSupplyProduct().size());
        MallSteps.assertRows("the store", store.gridview);
        // More than one child is needed because the first child in the grid is the store's head
        // and is not a product.
        LoginSteps.waitFor("product rows below the store's head", () -> store.gridview.getChildCount() > 1);

        store.findViewById(R.id.collection_lin).performClick();
        MallHandler mall = TestEnv.server().area(MallHandler.class);
        // Checks the server side first: the buyer's favourites must exist and contain "1:501".
        LoginSteps.waitFor("the shop followed", () -> mall.favorites.containsKey(buyer.id) && mall.favorites.get(buyer.id).contains("1:501"));
        // The page then updates its own entity, so is_fav must become 1 as well.
        LoginSteps.waitFor("the page to know it", () -> store.mEntity.getIs_fav() == 1);
    }

    /** While the store still loads, the page's own back button closes it. */
    @Test
    public void backClosesThePageBeforeTheStoreLoads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class);
        intent.putExtra("shopId", "501");
        StoreDetails store;
        // While this block holds the server's monitor, requests get no answer. The page therefore
        // stays in its loading state when back is pressed.
        synchronized (TestEnv.server()) {
            // the stand-in answers nothing while this holds it
            store = LoginSteps.start(intent);
            store.findViewById(R.id.back).performClick();
        }
        // Checked after the lock is released: the page was already finishing from the back press,
        // not from a later response.
        assertTrue(store.isFinishing());
    }
}
