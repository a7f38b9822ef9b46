/*
 * Checks that confirming the rich editor replaces a local picture in the returned HTML with its
 * uploaded address. The test writes an 8×8 PNG to the cache directory and opens the editor with
 * starting HTML. It presses the title bar's confirm text, then calls the editor's JS callback with
 * HTML that references the file. It expects one upload on CoreHandler, a RESULT_OK result and an
 * "html" extra where the file path has become fileBaseUrl plus the upload key.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.net.core.ApiUrls;
import stubserver.CoreHandler;

@RunWith(RobolectricTestRunner.class)
public class RichEditorActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        TestEnv.addUser("buyer1", "13900000001", "secret12");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
    }

    /**
     * Confirm asks the page for its HTML (JS does not run here, so the bridge is called as the
     * page would); the local picture in it is compressed and uploaded, and the HTML comes back
     * with the uploaded address in its place.
     */
    @Test
    public void jMall30EditRichText() throws Exception {
        // The picture must exist on disk because the editor compresses and uploads the referenced
        // file. A real 8×8 PNG gives it something to read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "RichEditorActivity");
        intent.putExtra("desc", "<p>旧内容</p>");
        RichEditorActivity editor = LoginSteps.start(intent);
        assertEquals("商品描述", editor.titleBarView.getText());
        assertEquals(View.VISIBLE, editor.titleBarView.mRightText.getVisibility());
        assertEquals("完成", editor.titleBarView.mRightText.getText().toString());
        editor.titleBarView.mRightText.performClick();
        // Confirm only asks the page for HTML. The test plays the page's reply through
        // mRichEditorCallback, passing the file's path as the img src.
        editor.mRichEditorCallback.returnHtml("<p>新内容<img src=\"" + picture.getPath() + "\"/></p>");
        // The editor finishes only after the upload has come back, so this wait also covers the
        // upload.
        LoginSteps.waitFor("the editor to return its HTML", editor::isFinishing);

        CoreHandler core = TestEnv.server().area(CoreHandler.class);
        assertEquals(1, core.uploads.size());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String html = shadowOf(editor).getResultIntent().getStringExtra("html");
        // The expected src is ApiUrls.fileBaseUrl joined with the first stored upload entry,
        // written exactly as an attribute value.
        assertTrue(html, html.contains("src=\"" + ApiUrls.fileBaseUrl + core.uploads.get(0) + "\""));
        // The old path must be gone entirely, and the edited text must still be present.
        assertTrue(html, html.contains("新内容") && !html.contains(picture.getPath()));
    }
}
