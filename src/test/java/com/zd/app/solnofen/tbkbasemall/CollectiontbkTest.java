/*
 * Tests the favourites screen. openFavourites starts Collectiontbk directly, takes its first
 * fragment and waits for the adapter. The main test first adds product 5001 through the details
 * screen's favourite button, so the list holds one item. It then checks that a tap opens the
 * details with num_iid and that a confirmed long press removes the item from the list and from the
 * server. The second test adds nothing and waits for the empty view.
 */
package com.zd.app.solnofen.tbkbasemall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.TbkSteps;
import com.zd.app.solnofen.malltab.TBKProductDetails;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.ui.dialog.ConfirmDialog;
import stubserver.Server;
import stubserver.TbkHandler;

@RunWith(RobolectricTestRunner.class)
public class CollectiontbkTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        TbkSteps.loggedIn();
    }

    private CollectionFragment1tbk openFavourites() {
        Collectiontbk screen = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), Collectiontbk.class));
        CollectionFragment1tbk list = (CollectionFragment1tbk) screen.fragmentList.get(0);
        // The fragment's adapter is set asynchronously; until then its list fields cannot be
        // relied on.
        LoginSteps.waitFor("the favourites tab", () -> list.adapter != null);
        return list;
    }

    /** The favourites list shows what the user kept; a tap opens it, a confirmed long press removes it. */
    @Test
    public void jTbk11MyFavourites() {
        TBKProductDetails details = TbkSteps.openDetails(TbkSteps.openHome());
        details.findViewById(R.id.product_collection).performClick();
        LoginSteps.waitFor("the favourite", () -> "已收藏".equals(details.shoucangTextView.getText().toString()));

        CollectionFragment1tbk list = openFavourites();
        // The favourites are loaded from the server after the fragment is set up, so the test
        // waits for the single item.
        LoginSteps.waitFor("the favourites", () -> list.allitem.size() == 1);
        assertEquals("5001", list.allitem.get(0).getNumIid());
        assertEquals(View.VISIBLE, list.yes.getVisibility());

        // A null view with position 0 fires the item click listener for the first item.
        list.listview.performItemClick(null, 0, 0);
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(TBKProductDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("5001", open.getStringExtra("num_iid"));

        // The long-click listener is called directly with position 0; it shows a ConfirmDialog,
        // which is read back as the latest dialog.
        list.listview.getOnItemLongClickListener().onItemLongClick(list.listview, null, 0, 0);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.mConfirmView.performClick();
        LoginSteps.waitFor("the favourite removed", () -> list.allitem.isEmpty());
        // Confirming must also remove the item on the server, not only from allitem.
        assertEquals(0, server.area(TbkHandler.class).favourites.values().iterator().next().size());
    }

    /** With no favourites the empty view shows. */
    @Test
    public void noFavouritesShowsEmptyView() {
        CollectionFragment1tbk list = openFavourites();
        LoginSteps.waitFor("the empty view", () -> list.no.getVisibility() == View.VISIBLE);
    }
}
