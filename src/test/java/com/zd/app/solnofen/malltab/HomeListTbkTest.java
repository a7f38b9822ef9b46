/*
 * Tests the affiliate category list, HomeListTbk, against the items in the stub server's
 * TbkHandler. The category test opens the list from the affiliate home's third grid tile. It
 * checks the keyword and type, the price and sales order, the Tmall filter and the details intent.
 * The other tests start the list directly, with a "params" extra of semicolon-separated key=value
 * pairs. They cover a logged-out row tap that leads to login and then works, an empty category
 * that hands over to CommodityListTbk, a failed load-more that must add no duplicate row, and the
 * grid mode's filter and pull-to-refresh. snacks opens the three-item snack category that both
 * grid tests use.
 */
package com.zd.app.solnofen.malltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.TbkSteps;
import com.zd.app.solnofen.malltab.homelisttbk.HomeListTbk;
import com.zd.app.solnofen.tbkbasemall.MallFragmentTbkActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import app.core.net.ApiConfig;
import app.util.AppUtils;
import stubserver.TbkHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeListTbkTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        TbkSteps.loggedIn();
    }

    /** A home category lists its products; the price and sales headers sort them, the Tmall filter narrows them, a row opens its details. */
    @Test
    public void jTbk02CategoryList() {
        MallFragmentTbkActivity home = TbkSteps.openHome();
        // Grid position 2 on the home screen is the snack category, as the keyword 零食 and type 13
        // asserted below show.
        View tile = home.gridviewadapter.getView(2, null, home.gridview);
        tile.findViewById(R.id.imgImageView).performClick();
        HomeListTbk list = LoginSteps.next(home);
        assertEquals("零食", list.keyword);
        assertEquals("13", list.type);
        LoginSteps.waitFor("the category's products", () -> list.allitem.size() == 3);

        list.findViewById(R.id.top_text3_lin).performClick();
        // The price order must put item 5010 first and 5012 second.
        LoginSteps.waitFor("the products by price", () -> "5010".equals(list.allitem.get(0).getItemid()));
        assertEquals("5012", list.allitem.get(1).getItemid());

        // The expected sales order is built from the stub's own items: category 13 items whose
        // title contains 零食, sorted by volume from high to low, reduced to their ids.
        List<String> bySales = TestEnv.server().area(TbkHandler.class).items.stream()
                .filter(it -> "13".equals(it.category) && it.title.contains("零食"))
                .sorted((a, b) -> b.volume - a.volume).map(it -> it.numIid).collect(Collectors.toList());
        TextView sales = list.findViewById(R.id.top_text1);
        assertEquals("销量", sales.getText().toString());
        list.findViewById(R.id.top_text1_lin).performClick();
        // The whole id sequence is compared, so a single item out of place keeps the wait going.
        LoginSteps.waitFor("the products by sales", () -> bySales.equals(list.allitem.stream().map(it -> it.getItemid()).collect(Collectors.toList())));

        // In this list the Tmall filter is at position 0, whereas in the search list it is at
        // position 1.
        list.selectgridview.performItemClick(null, 0, 0);
        LoginSteps.waitFor("the Tmall products", () -> list.allitem.size() == 1);
        assertEquals("5009", list.allitem.get(0).getItemid());

        list.adapter.getView(0, null, list.listview).findViewById(R.id.chanpin).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TBKProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("5009", details.getStringExtra("num_iid"));
    }

    /** Logged out, a row opens the login screen; once logged in there, the same list's row opens its details. */
    @Test
    public void rowOpensDetailsAfterLoggingInFromIt() {
        // The test needs this second start to leave no user logged in, since the row tap below
        // must open the login screen.
        LoginSteps.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeListTbk.class);
        intent.putExtra("fromActivity", "productlists");
        intent.putExtra("params", "keyword=零食;type=13");
        HomeListTbk list = LoginSteps.start(intent);
        LoginSteps.waitFor("the category's products", () -> list.allitem.size() == 3);
        View row = list.adapter.getView(0, null, list.listview);
        row.findViewById(R.id.chanpin).performClick();
        // LoginSteps.fragment takes the login fragment from the activity the tap started.
        LoginFragment login = LoginSteps.fragment(LoginSteps.next(list));
        LoginSteps.submit(login, TbkSteps.USER, TbkSteps.PASSWORD);
        LoginSteps.waitFor("the login screen to close", () -> login.getActivity().isFinishing());

        // The same row view is tapped again; now that a user is logged in, it must start the
        // details screen.
        row.findViewById(R.id.chanpin).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TBKProductDetails.class.getName(), details.getComponent().getClassName());
    }

    /** A category with nothing in it hands over to the keyword search list and closes. */
    @Test
    public void emptyCategoryHandsOverToSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeListTbk.class);
        intent.putExtra("fromActivity", "productlists");
        // The stub has no items for keyword 帐篷 in type 12, which forces the hand-over.
        intent.putExtra("params", "keyword=帐篷;type=12");
        HomeListTbk list = LoginSteps.start(intent);
        LoginSteps.waitFor("the hand-over", list::isFinishing);
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(CommodityListTbk.class.getName(), search.getComponent().getClassName());
        assertEquals("帐篷", search.getStringExtra("keyword"));
        // The lookup defaults to true, so the assertion passes only if the extra is present and
        // set to false.
        assertFalse(search.getBooleanExtra("isToSearch", true));
        assertTrue(list.allitem.isEmpty());
    }

    /** A load-more that fails after two loaded pages keeps the page to fetch, so the next load-more adds no row twice. */
    @Test
    public void failedLoadMoreRefetchesNoLoadedPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeListTbk.class);
        intent.putExtra("fromActivity", "productlists");
        // Type 1 alone holds twelve items: a first page of ten and a second page of two.
        intent.putExtra("params", "type=1");
        HomeListTbk list = LoginSteps.start(intent);
        LoginSteps.waitFor("the first page", () -> list.allitem.size() == 10);
        list.ptrl.mListener.onLoadMore(list.ptrl);
        LoginSteps.waitFor("the second page", () -> list.allitem.size() == 12);

        // Loopback port 1 is unreachable, so the third load-more fails and shows a toast.
        AppUtils.setHost("http://127.0.0.1:1/");
        ApiConfig.init();
        int toasts = ShadowToast.shownToastCount();
        list.ptrl.mListener.onLoadMore(list.ptrl);
        LoginSteps.waitFor("the failed load-more", () -> ShadowToast.shownToastCount() > toasts);
        // After the stub host is restored, the next load-more either finds nothing more (toast) or
        // adds rows, and either result ends the wait.
        AppUtils.setHost(TestEnv.server().getBaseUrl());
        ApiConfig.init();
        int failed = ShadowToast.shownToastCount();
        list.ptrl.mListener.onLoadMore(list.ptrl);
        LoginSteps.waitFor("the next load-more", () -> ShadowToast.shownToastCount() > failed || list.allitem.size() > 12);
        // Twelve distinct ids in twelve rows means no page was fetched twice and the failed
        // attempt added nothing.
        assertEquals(12, list.allitem.stream().map(it -> it.getItemid()).distinct().count());
        assertEquals(12, list.allitem.size());
    }

    /** In the grid, a filter's new results show in the grid. */
    @Test
    public void gridShowsNewResults() {
        HomeListTbk list = snacks();
        // The test works in the grid from this tap onward.
        list.qiehuan.performClick();
        list.selectgridview.performItemClick(null, 0, 0);
        LoginSteps.waitFor("the Tmall products", () -> list.allitem.size() == 1);
        // The grid's own count, not just allitem, must drop to one.
        assertEquals(1, list.gridview.getCount());
    }

    /** In the grid, a pull down reloads the products and the spinner ends. */
    @Test
    public void gridPullRefreshes() {
        HomeListTbk list = snacks();
        list.qiehuan.performClick();
        list.ptrls.autoRefresh();
        // The header turning GONE marks the end of the refresh, after which all three items must
        // be back.
        LoginSteps.waitFor("the refresh to end", () -> list.ptrls.mHeader.getVisibility() == View.GONE);
        assertEquals(3, list.allitem.size());
    }

    /**
     * Opens the snack category (keyword 零食, type 13) directly and returns once its three items are
     * loaded.
     */
    private HomeListTbk snacks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeListTbk.class);
        intent.putExtra("fromActivity", "productlists");
        intent.putExtra("params", "keyword=零食;type=13");
        HomeListTbk list = LoginSteps.start(intent);
        LoginSteps.waitFor("the category's products", () -> list.allitem.size() == 3);
        return list;
    }
}
