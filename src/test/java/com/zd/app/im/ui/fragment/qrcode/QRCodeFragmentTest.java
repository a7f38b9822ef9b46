/*
 * Feeds gallery picks to the scan screen through onActivityResult and checks that a picture
 * holding a code ends the screen with the code's text. Each pick is a PNG that the shadow content
 * resolver serves under a content URI. A blank picture leaves the host running, while a QR bitmap
 * makes it finish with RESULT_OK and the decoded text in the extra named at start.
 */
package com.zd.app.im.ui.fragment.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import qrcode.QrCodeHandler;

/** The scan screen reading a code from a picture of the gallery, for a caller that asked for the text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    /**
     * Builds what a gallery pick returns: the bitmap becomes PNG bytes registered for a fixed
     * content URI, and the intent carries only that URI as its data.
     */
    private static Intent picked(Bitmap picture) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        return new Intent().setData(uri);
    }

    @Test
    public void jIm20ScanCodeFromPicture() {
        // The second string names the result extra, which is read back as "content" at the end.
        Activity host = LoginSteps.start(ActivityRouter.getStrContentActivity(RuntimeEnvironment.getApplication(), "QRCodeFragment", "content"));
        QRCodeFragment scan = LoginSteps.fragment(host);

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        scan.onActivityResult(QRCodeFragment.REQUEST_PICTURE, Activity.RESULT_OK, picked(blank));
        // An all-white picture holds no code, so the screen stays open for another pick.
        assertTrue(!host.isFinishing());

        scan.mImgBtn.performClick();
        // The test answers this request itself, by calling onActivityResult with the next pick.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(host).getNextStartedActivityForResult().intent.getAction());
        scan.onActivityResult(QRCodeFragment.REQUEST_PICTURE, Activity.RESULT_OK, picked(QrCodeHandler.buildQrBitmap("SKU-2041")));
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("SKU-2041", shadowOf(host).getResultIntent().getStringExtra("content"));
    }
}
