/*
 * Tests the real-name verification form. Submitting it empty gives the check toast. The form is
 * then filled with a name, an ID number and photos of both card sides. A number ending in 1 is
 * refused on the form, and one ending in X is sent; the server profile must then hold the name and
 * two image paths. photograph plays the camera's part by writing a JPEG into the form's camera
 * file and calling onActivityResult itself.
 */
package com.zd.app.my.authentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationMVVMTest {
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000024", "secret1");
        LoginSteps.login("amy", "secret1");
        // Both permissions are granted up front so the photo path can open the camera without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A tap on a card side, "take a photo" in the picker, and the camera's picture. */
    private static void photograph(AuthenticationMVVM form, int side) throws Exception {
        // Runs pending main-looper tasks first so the form has settled before the side is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(side).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's rows sit in the first child of its content view; row 0 is "take a photo",
        // which must set mCameraFile for the write below.
        ViewGroup rows = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(0).performClick();
        try (FileOutputStream out = new FileOutputStream(form.mCameraFile)) {
            // A 40x30 ARGB bitmap saved as JPEG at quality 90 is the picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null, so the picture can only come from the file written above.
        form.onActivityResult(AuthenticationMVVM.TAKE_CAMERA, Activity.RESULT_OK, null);
    }

    @Test
    public void jMe24RealNameVerification() throws Exception {
        AuthenticationMVVM form = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.authentication.AuthenticationMVVM"));
        LoginSteps.waitFor("the verification state", () -> form.mApproveState != null);
        form.approve.performClick();
        assertEquals(form.getString(R.string.user_approve_check), ShadowToast.getTextOfLatestToast());

        form.name.setText("王小明");
        form.cardno.setText("110105194912310021");
        photograph(form, R.id.zimg);
        photograph(form, R.id.bimg);
        shadowOf(Looper.getMainLooper()).idle();
        form.approve.performClick();
        // The whole form is filled by this point, so the toast comes from the ID number check
        // alone.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        form.cardno.setText("11010519491231002X");
        shadowOf(Looper.getMainLooper()).idle();
        form.approve.performClick();
        LoginSteps.waitFor("the verification to be sent", () -> amy.profile.has("truename"));
        assertEquals("王小明", amy.profile.get("truename").getAsString());
        // imgCard holds the two pictures joined by a comma, one per card side.
        assertEquals(2, amy.profile.get("imgCard").getAsString().split(",").length);
    }
}
