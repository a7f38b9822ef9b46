/*
 * Checks the JsBridge methods an H5 page calls and the intents each one starts. Every call gets a
 * new activity and a new bridge, whose second constructor argument is the page name. That name
 * comes back as the fromPage extra on payment. Each check reads the next intent its own activity
 * started, so intents from one call never reach the next. A second test shows that bad share data
 * and an empty target start nothing.
 */
package app.share.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /**
     * Builds a new activity for each call, because toApp("ProductDetail") finishes the page it
     * runs on.
     */
    private static Activity page() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void jCore09H5PageCallsTheApp() {
        // The product link of an H5 page opens the product screen and closes the page.
        Activity page = page();
        // The second argument is a JSON string whose id becomes the productId extra of the product
        // screen.
        new JsBridge(page, "").toApp("ProductDetail", "{\"id\":\"101\"}");
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals("com.zd.app.mall.CommodityDetails", product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("productId"));
        assertTrue(page.isFinishing());

        page = page();
        // The page name given to the constructor is passed on as fromPage, next to the order id
        // and order type.
        new JsBridge(page, "quickPage").toPay("9", "2");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals("com.zd.app.mall.PaymentOptions", pay.getComponent().getClassName());
        assertEquals("9", pay.getStringExtra("id"));
        assertEquals("2", pay.getStringExtra("orderType"));
        assertEquals("quickPage", pay.getStringExtra("fromPage"));

        page = page();
        new JsBridge(page, "").toCall("10086");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Share to QQ: the page's share data handed to the QQ app.
        AppUtils.setQqAppId("1101");
        page = page();
        // The share JSON's link is passed unchanged as targetUrl and its title as title.
        new JsBridge(page, "").shareToQQ("{\"title\":\"好物\",\"content\":\"快来看\",\"link\":\"http://127.0.0.1/wap/#/p/101\"}");
        Uri qq = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("mqqapi", qq.getScheme());
        assertEquals("http://127.0.0.1/wap/#/p/101", qq.getQueryParameter("targetUrl"));
        assertEquals("好物", qq.getQueryParameter("title"));

        page = page();
        // The one-argument toApp takes no JSON data; "Index" opens the main activity.
        new JsBridge(page, "").toApp("Index");
        assertEquals("com.zd.app.base.activity.MainActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badShareDataIsIgnored() {
        AppUtils.setQqAppId("1101");
        Activity page = page();
        // Malformed JSON and an empty target run on the same page, so the single null check below
        // covers both calls.
        new JsBridge(page, "").shareToQQ("not json");
        new JsBridge(page, "").toApp("", "{}");
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
