/*
 * Shows a picture file full screen, long-presses it and saves it through the first entry of the
 * dialog, then finds the saved JPEG on disk. The file is a generated QR bitmap written as PNG into
 * the cache directory, and only its path goes into the screen's intent. Each step waits for the
 * state that the step before it starts.
 */
package com.zd.app.im.ui.fragment.pic.vp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import qrcode.QrCodeHandler;

/**
 * The full-screen picture: long press offers saving; save writes a JPEG under the app's files.
 * (Decoding the QR code needs native graphics, whose BitmapFactory.decodeFile this JVM's module
 * rules block, so the scan entry is not checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class PicFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("quin", "13800000431", "secret43");
        LoginSteps.login("quin", "secret43");
    }

    @Test
    public void jIm43ViewSaveAndScanPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeHandler.buildQrBitmap("https://portal.example/pic43").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicFragment pic = LoginSteps.fragment(LoginSteps.start(
                PicFragment.getPicIntent(RuntimeEnvironment.getApplication(), picture.getAbsolutePath())));
        // Waiting for the attacher keeps the long press from running before the picture is on
        // screen.
        LoginSteps.waitFor("the picture shown", () -> pic.mPhotoViewAttacher != null);

        pic.mConBigPic.performLongClick();
        LoginSteps.waitFor("the picture dialog", () -> pic.mDialog.mPicList != null);
        // The dialog's list is checked by its first label, which is the entry clicked next.
        assertEquals("保存图片", pic.mDialog.mPicList.getAdapter().getItem(0));

        pic.mDialog.mPicList.performItemClick(null, 0, 0);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "xsy");
        // The toast that names the xsy folder under the app's external files marks the save as
        // finished, and only then is the folder listed.
        LoginSteps.waitFor("the saved picture", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(dir.getAbsolutePath()));
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        // Exactly one non-empty .jpg must be in the folder, so a save that wrote nothing or wrote
        // twice fails here.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
