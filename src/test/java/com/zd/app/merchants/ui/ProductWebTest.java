/*
 * Tests the preview of a product description. From the seller centre the test opens the release
 * form, then its rich text editor, and taps preview. No page script runs, so the test hands the
 * HTML to the editor's callback itself. It waits until the editor starts the preview screen and
 * starts that screen from the captured intent. It then checks the title, that the web view was
 * loaded with the HTML, and that the editor is still open.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.mall.RichEditorActivity;
import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preview of a product's description, from the release form's rich editor. */
@RunWith(RobolectricTestRunner.class)
public class ProductWebTest {

    @Before
    public void setUp() throws Exception {
        MerchantSteps.approvedSeller(TestEnv.setUp());
    }

    @Test
    public void jMerchants28ProductWebPage() {
        BusinessActivity centre = MerchantSteps.openCentre();
        centre.findViewById(R.id.fabu).performClick();
        Releases form = LoginSteps.next(centre);
        form.findViewById(R.id.shangpinmiaoshu).performClick();
        RichEditorActivity editor = LoginSteps.next(form);
        editor.findViewById(R.id.iv_action_yulan).performClick();
        // the editor page's script hands its HTML to the bridge (no script runs under Robolectric)
        editor.mRichEditorCallback.returnHtml("<p>Amy的茶杯，白瓷</p>");
        Intent[] opened = new Intent[1];
        // Started intents are taken off one at a time until one targets ProductWeb, and any other
        // started screen is passed over. The one-element array lets the lambda keep the intent it
        // found.
        LoginSteps.waitFor("the preview to open", () -> {
            Intent next = shadowOf(editor).getNextStartedActivity();
            if (next != null && ProductWeb.class.getName().equals(next.getComponent().getClassName())) opened[0] = next;
            return opened[0] != null;
        });
        ProductWeb preview = LoginSteps.start(opened[0]);
        assertEquals(preview.getString(R.string.product_web_title), preview.titleBarView.mTitle.getText().toString());
        assertTrue(shadowOf(preview.webView).getLastLoadDataWithBaseURL().data.contains("<p>Amy的茶杯，白瓷</p>"));
        // Opening the preview must leave the editor open, not finish it.
        assertTrue(!editor.isFinishing());
    }
}
