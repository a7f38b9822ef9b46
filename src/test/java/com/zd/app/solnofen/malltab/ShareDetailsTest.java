/*
 * Tests the share screen that is reached from a product's details. setUp keeps the Server returned
 * by TestEnv.setUp so that the authorisation test can read TbkHandler's data. openShare opens the
 * home and a product's details through TbkSteps, taps the share text and starts the screen it
 * launched. It then waits until koulingdata is loaded, and both tests build on that. The first
 * checks the password text, the clipboard and the send intent. The second follows the
 * authorisation offer to the server and back through onResume.
 */
package com.zd.app.solnofen.malltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.TbkSteps;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.Server;
import stubserver.TbkHandler;

@RunWith(RobolectricTestRunner.class)
public class ShareDetailsTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        TbkSteps.loggedIn();
    }

    private ShareDetails openShare() {
        TBKProductDetails details = TbkSteps.openDetails(TbkSteps.openHome());
        details.fenxiangTextView.performClick();
        ShareDetails share = LoginSteps.next(details);
        // koulingdata is loaded asynchronously; reads such as getPwd would throw
        // NullPointerException before it arrives.
        LoginSteps.waitFor("the Taobao password", () -> share.koulingdata != null);
        return share;
    }

    /** The share screen shows the Taobao password; "copy" puts the share text on the clipboard and "share" sends the chosen image's product. */
    @Test
    public void jTbk09ShareWithPassword() {
        ShareDetails share = openShare();
        assertEquals("创建分享", share.titleBarView.getText());
        String pwd = share.koulingdata.getPwd();
        assertTrue(pwd.startsWith("￥"));
        // The displayed share text must embed the exact password that the server returned.
        assertTrue(share.koulingTextView1.getText().toString().contains(pwd));

        share.findViewById(R.id.koulingTextView).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text.startsWith("夏季新款连衣裙女\n【在售价】"));
        assertTrue(text.contains(pwd));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.fenxiangTextView).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        // The send may come wrapped in a chooser; unwrapping EXTRA_INTENT lets the assertions
        // accept either form.
        if (Intent.ACTION_CHOOSER.equals(send.getAction())) {
            send = send.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text ends with the id of the product that TbkSteps.openDetails opened, 5001.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/5001"));
    }

    /** An unauthorised sharer is offered the Taobao authorisation page; once authorised there, the offer goes away. */
    @Test
    public void jTbk10AuthoriseBeforeSharing() throws Exception {
        ShareDetails share = openShare();
        assertEquals(View.VISIBLE, share.kaitongTv.getVisibility());
        // The url is checked against the web intent, so the click waits until permisionUrl is set.
        LoginSteps.waitFor("the authorisation address", () -> share.permisionUrl != null);

        share.kaitongTv.performClick();
        share.permissionDialog.permissionButton.performClick();
        Intent web = shadowOf(share).getNextStartedActivity();
        assertEquals("com.zd.app.my.Web", web.getComponent().getClassName());
        assertEquals(share.permisionUrl, web.getStringExtra("url"));

        // The test fetches the page itself with HttpURLConnection in place of the Web activity.
        // The reply body carries "status":1, and the server then holds one adzone.
        HttpURLConnection page = (HttpURLConnection) new URL(web.getStringExtra("url")).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"status\":1"));
        }
        assertEquals(1, server.area(TbkHandler.class).adzones.size());

        // onResume is called directly to rerun the screen's reload, as returning from the page
        // would. The test waits until my_adzone_id is no longer "0", and then the offer must be
        // gone.
        share.onResume();
        LoginSteps.waitFor("the authorised password", () -> !"0".equals(share.koulingdata.getMy_adzone_id()));
        assertEquals(View.GONE, share.kaitongTv.getVisibility());
    }
}
