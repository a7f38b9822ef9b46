/*
 * Robolectric tests of deleting favourite products. Each test seeds the stub's MallHandler with
 * two favourites held in a set the test keeps. It opens the collection screen on its products
 * fragment and deletes rows with each row's last button. It then waits for the set to shrink and
 * for the fragment's list to follow. The second test taps both deletes before any reply arrives.
 * settle runs after each test.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.zd.app.ActivityRouter;
import com.zd.app.my.fragment.CollectionFragment1;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashSet;

import stubserver.MallHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private Server server;

    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe46FavouriteProductsWithDelete() {
        State.User amy = TestEnv.addUser("amy", "13800000046", "secret1");
        // The test keeps a reference to the same set it gives the stub, so it can watch entries
        // disappear as deletes arrive.
        LinkedHashSet<String> favourites = new LinkedHashSet<>();
        favourites.add("0:101");
        favourites.add("0:104");
        server.area(MallHandler.class).favorites.put(amy.id, favourites);
        LoginSteps.login("amy", "secret1");

        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Collection");
        // Type 0 opens the products list, read below from fragmentList index 0.
        intent.putExtra("type", 0);
        Collection screen = LoginSteps.start(intent);
        CollectionFragment1 products = (CollectionFragment1) screen.fragmentList.get(0);
        LoginSteps.waitFor("the favourite products", () -> products.allitem.size() == 2);
        assertEquals("纯棉T恤", products.allitem.get(0).getProduct_name());
        ViewGroup row = (ViewGroup) products.adapter.getView(0, null, products.listview);
        // The row's last child is its delete button; deleting row 0 removes "0:104", so the first
        // row holds that favourite.
        row.getChildAt(row.getChildCount() - 1).performClick();
        LoginSteps.waitFor("the delete", () -> !favourites.contains("0:104"));
        LoginSteps.waitFor("the row to go", () -> products.allitem.size() == 1);
        assertTrue(favourites.contains("0:101"));
    }

    @Test
    public void jMe46DeleteTwoFavouritesBeforeTheFirstReply() {
        State.User amy = TestEnv.addUser("amy", "13800000046", "secret1");
        LinkedHashSet<String> favourites = new LinkedHashSet<>();
        favourites.add("0:101");
        favourites.add("0:104");
        server.area(MallHandler.class).favorites.put(amy.id, favourites);
        LoginSteps.login("amy", "secret1");

        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Collection");
        intent.putExtra("type", 0);
        Collection screen = LoginSteps.start(intent);
        CollectionFragment1 products = (CollectionFragment1) screen.fragmentList.get(0);
        LoginSteps.waitFor("the favourite products", () -> products.allitem.size() == 2);
        // Both rows are built and tapped back to back, so the second delete is sent before the
        // first reply is handled.
        for (int i = 0; i < 2; i++) {
            ViewGroup row = (ViewGroup) products.adapter.getView(i, null, products.listview);
            row.getChildAt(row.getChildCount() - 1).performClick();
        }
        LoginSteps.waitFor("both deletes", favourites::isEmpty);
        // Both rows must go, not just one, after the two replies arrive.
        LoginSteps.waitFor("both rows to go", () -> products.allitem.isEmpty());
    }
}
