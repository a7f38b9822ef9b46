/*
 * Hosts the page in an empty content activity with amy's two favourites seeded straight into the
 * stub mall's map. It checks that both favourites load. It then checks that the last control of a
 * row deletes one entry on the server and removes the row from the page.
 */
package com.zd.app.my.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashSet;

import stubserver.MallHandler;
import stubserver.State;

/**
 * The favourites page served through FavoriteTicketRequest (CollectionOfflineViewModel). The
 * Collection screen never shows this page, so the test hosts it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragment3Test {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMall35FavouritesThroughTheTicketService() {
        State.User amy = TestEnv.addUser("amy", "13800000035", "secret1");
        LinkedHashSet<String> favourites = new LinkedHashSet<>();
        favourites.add("0:101");
        favourites.add("0:104");
        // The same set object goes to the server and stays here, so the waits below can see the
        // server's removal.
        TestEnv.server().area(MallHandler.class).favorites.put(amy.id, favourites);
        LoginSteps.login("amy", "secret1");

        CollectionFragment3 page = LoginSteps.fragment(LoginSteps.start(ActivityRouter.getEmptyContentIntent(
                RuntimeEnvironment.getApplication(), "com.zd.app.my.fragment.CollectionFragment3")));
        LoginSteps.waitFor("the favourites", () -> page.allitem.size() == 2);
        ViewGroup row = (ViewGroup) page.adapter.getView(0, null, page.listview);
        // The last child of the built row is the delete control; since "0:101" remains, the row
        // shown first held "0:104".
        row.getChildAt(row.getChildCount() - 1).performClick();
        LoginSteps.waitFor("the delete", () -> favourites.size() == 1);
        LoginSteps.waitFor("the row to go", () -> page.allitem.size() == 1);
        assertTrue(favourites.contains("0:101"));
        assertEquals(1, page.allitem.size());
    }
}
