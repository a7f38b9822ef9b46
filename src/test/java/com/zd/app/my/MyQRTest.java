/*
 * Checks the personal QR code screen opened from the profile: a code bitmap is drawn for the
 * account, and the save entry of the "more" popup writes the picture to a file and asks the media
 * scanner to index it. setUp gives amy a nickname, drains the activities the login started, and
 * grants storage write permission up front.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyQRTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000022", "secret1").profile.addProperty("nickname", "Amy A");
        LoginSteps.login("amy", "secret1");
        // Throws away the activities started by the login, so later steps only see their own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Granting the permission here keeps the save step from depending on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void jMe22ShowAndSaveMyQrCode() {
        android.app.Activity profile = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.personal_info.PersonalInfoActivity"));
        // Lets the profile screen finish its pending work before its QR row is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        profile.findViewById(R.id.erweima).performClick();
        MyQR qr = LoginSteps.next(profile);
        assertTrue("a code is drawn for the account", qr.mQRBitmap != null);
        assertEquals(qr.getString(R.string.person_qr_suggest), qr.qrSuggest.getText().toString());

        assertEquals(android.view.View.VISIBLE, qr.titleBarView.mRightText.getVisibility());
        assertEquals("更多", qr.titleBarView.mRightText.getText().toString());
        qr.titleBarView.mRightText.performClick();
        assertTrue("the save/share popup opens", qr.popupWindow.isShowing());
        qr.popView.findViewById(R.id.save).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        String saved = qr.getString(R.string.person_qr_save_success);
        // The toast is the success text followed directly by the file path, so the path is what
        // remains after cutting off that prefix, and the file there must not be empty.
        assertTrue(toast, toast.startsWith(saved));
        assertTrue("the picture is on the device", new File(toast.substring(saved.length())).length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be the media scan request sent after the save.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
