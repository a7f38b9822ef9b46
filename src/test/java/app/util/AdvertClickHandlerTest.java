/*
 * Checks how a banner advert or nav item is routed from its link type and link data. The click
 * helper builds an advert, hands it to AdvertClickHandler and returns the intent it started, or
 * null if none. Native screens get their ids from the JSON link data, other link types open an H5
 * page on the API host, and login-gated pages open the login screen when no one is logged in. The
 * second test covers link data that is not a JSON object.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

import app.core.net.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class AdvertClickHandlerTest {
    private Activity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * The advert takes name, image path, url, link type and link data in that order.
     * getNextStartedActivity removes the intent it returns, so each click sees only its own
     * intent, or null.
     */
    private Intent click(String linkIn, String linkObjid, String url) {
        AdvertClickHandler.handleAdvertClick(activity, new AdvertEntity("banner", "upload/a.png", url, linkIn, linkObjid));
        return shadow.getNextStartedActivity();
    }

    @Test
    public void jCore10FollowBannerNavAndAdvert() {
        // Link data with surrounding spaces is still read as JSON, and its id becomes productId.
        Intent product = click("product", " {\"id\":\"101\"} ", null);
        assertEquals("com.zd.app.mall.CommodityDetails", product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("productId"));

        // A store reads uid from the link data as shopId.
        Intent store = click("store", "{\"uid\":\"7\"}", null);
        assertEquals("com.zd.app.mall.StoreDetails", store.getComponent().getClassName());
        assertEquals("7", store.getStringExtra("shopId"));

        Intent category = click("category", "{\"id\":\"2\"}", null);
        assertEquals("com.zd.app.mall.Category", category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("cid"));

        Intent offline = click("offline", "", null);
        assertEquals("com.zd.app.merchants.ui.home.BusinessActivity", offline.getComponent().getClassName());

        // An H5 page on the API host.
        Intent web = click("groupbuy", "", null);
        assertEquals(ApiConfig.baseUrl + "wap/#/groupbuy", web.getStringExtra("url"));

        // A nav item routes the same way.
        NavBean nav = new NavBean();
        nav.link_in = "order";
        AdvertClickHandler.handleNavClick(activity, nav);
        Intent orders = shadow.getNextStartedActivity();
        assertEquals("com.zd.app.my.Orders", orders.getComponent().getClassName());
        // An "order" nav item opens the order list with pd set to 0.
        assertEquals(0, orders.getIntExtra("pd", -1));

        // Logged out: a login-gated page opens the login screen instead.
        Intent login = click("dazhuanpan", "", null);
        // setUp logs no one in, so the page is replaced by ContentActivity hosting the login
        // fragment named in its CLASS extra.
        assertEquals("com.zd.app.lg4e.ui.fragment.login.LoginFragment", login.getStringExtra(com.zd.app.base.activity.ContentActivity.CLASS));
    }

    @Test
    public void storeWithBadLinkDataGoesNowhere() {
        // A store whose link data is a bare id or empty starts nothing, and so does an unknown
        // link type even when it has a url.
        assertNull(click("store", "7", null));
        assertNull(click("store", "", null));
        assertNull(click("nothing", "", "x"));
        // a category advert whose link data is a plain id still opens the categories
        Intent category = click("category", "7", null);
        assertEquals("com.zd.app.mall.Category", category.getComponent().getClassName());
        // Here the category screen opens without a cid extra.
        assertNull(category.getStringExtra("cid"));
    }
}
