/*
 * Robolectric test of editing the profile. It signs in a user whose stub profile has a nickname,
 * opens PersonalInfoActivity, replaces the avatar through the camera-then-crop flow, then changes
 * the nickname and saves. Robolectric launches no real camera or crop app. The test therefore
 * reads each intent the activity started, writes the files those apps would produce, and feeds
 * RESULT_OK back to the activity. It then checks the upload CoreHandler recorded, the signed-in
 * account, the server profile and the local AccountDao row.
 */
package com.zd.app.my.personal_info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import app.util.FileUtils;
import com.zd.app.ActivityRouter;
import com.zd.app.im.model.db.dao.AccountDao;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.core.app.AccountManager;
import lib.core.app.ui.dialog.InputDialog;
import stubserver.CoreHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    private Server server;

    @After
    public void settle() throws Exception {
        // Lets request threads post their callbacks, then runs them on the main looper before the
        // next test sets up.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    /** A picture taken with the camera and cropped becomes the avatar, saved with the new nickname. */
    @Test
    public void jMe20EditMyProfile() throws Exception {
        State.User amy = TestEnv.addUser("amy", "13800000020", "secret1");
        amy.profile.addProperty("nickname", "Amy");
        LoginSteps.login("amy", "secret1");

        PersonalInfoActivity profile = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.personal_info.PersonalInfoActivity"));
        LoginSteps.waitFor("the profile", () -> "Amy".equals(profile.nick.getText().toString()));
        // The permission named by VIDEO_PERMISSION is granted beforehand, so the button taps below
        // lead straight to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(profile.VIDEO_PERMISSION);
        profile.findViewById(R.id.gerenziliao).performClick();
        profile.popView.findViewById(R.id.btn1).performClick();
        // the camera app writes the picture where the Uri says, then the crop screen its crop
        Intent camera = shadowOf(profile).getNextStartedActivity();
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.store.fileprovider", shot.getAuthority());
        // The test writes the camera's output into FileUtils.IMAGE_DIR, under the Uri's last path
        // segment, where the activity is expected to read it back. An 8 by 8 JPEG is enough for
        // the flow.
        File picture = new File(FileUtils.IMAGE_DIR, shot.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The crop request must carry the camera's Uri as its input data.
        assertEquals(shot, crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output Uri is read as a file path, so copying the picture there stands in for
        // the cropped image.
        Files.copy(picture.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        List<String> uploads = server.area(CoreHandler.class).uploads;
        LoginSteps.waitFor("the avatar uploaded", () -> profile.accountEditor.getIco() != null);
        // The avatar value the editor holds must equal the last upload CoreHandler recorded, so
        // the uploaded reference is what gets saved.
        assertEquals(uploads.get(uploads.size() - 1), profile.accountEditor.getIco());

        profile.findViewById(R.id.nicheng).performClick();
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        input.setInputText("Amy Lee");
        input.mPositive.performClick();
        // ButterKnife ignores a tap until the main looper has run since the last one
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.btn_update).performClick();
        LoginSteps.waitFor("the saved profile", () -> "Amy Lee".equals(AccountManager.getInstance().getAccount().getNickName()));
        // The success toast is compared with the string resource rather than a literal.
        assertEquals(profile.getString(R.string.app_3_7_string_18), ShadowToast.getTextOfLatestToast());
        assertEquals("Amy Lee", amy.profile.get("nickname").getAsString());
        assertEquals(profile.accountEditor.getIco(), amy.profile.get("logo").getAsString());
        // Polled rather than asserted once, because the local row may be written after the account
        // update checked above.
        LoginSteps.waitFor("the local account row", () -> profile.mAccountDao.queryBuilder()
                .where(AccountDao.Properties.NickName.eq("Amy Lee")).count() == 1);
    }
}
