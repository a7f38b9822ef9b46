/*
 * Checks JsonHttpClient's form posts. A listener gets each reply keyed by request code: a status 1
 * reply hands on its data text, while a refusal hands on null and shows an InfoDialog2 with the
 * server's message. Both requests share one map and are told apart by codes 1 and 2.
 */
package app.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.core.base.ui.dialog.InfoDialog2;

@RunWith(RobolectricTestRunner.class)
public class JsonHttpClientTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void jCore19FormPostClient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built on a real Activity, since a refusal opens a dialog.
        JsonHttpClient client = new JsonHttpClient(activity);
        Map<Integer, String> replies = new HashMap<>();
        // Replies are stored by request code; a null message is still recorded as a key, which
        // containsKey detects.
        client.addListener((requestCode, message) -> replies.put(requestCode, message));

        // The product description page (CommodityDetailsWeb): status 1 hands the data text on.
        client.postJson(ApiUrls.productDescUrl, client.buildArgs(new String[]{"product_id"}, new String[]{"101"}), true, 1);
        // Posts run asynchronously, so the test waits until code 1 has a reply.
        LoginSteps.waitFor("the description", () -> replies.containsKey(1));
        assertEquals("<p>星河手机 X1</p>", replies.get(1));

        // A refusal shows the server's reason; the listener gets no data.
        client.postJson(ApiUrls.productDescUrl, client.buildArgs(new String[]{"product_id"}, new String[]{"999"}), false, 2);
        LoginSteps.waitFor("the refusal", () -> replies.containsKey(2));
        // Product "999" is refused, so the listener got null.
        assertNull(replies.get(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog2);
        // mMessage holds the reason text sent by the server.
        assertEquals("商品不存在", ((InfoDialog2) ShadowDialog.getLatestDialog()).mMessage);
    }
}
