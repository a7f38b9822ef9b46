/*
 * Creates a community through NewGroupNameFragment as amy. A short name, then a missing avatar,
 * are refused with toasts; an avatar is then picked from the gallery, cropped and uploaded, a kind
 * is chosen, and the top bar's right button creates the group and leaves for its chat. myGroups
 * reads the backend's list through DataRepository, so the test can check that the refused attempts
 * made nothing and that the new group has the expected name, owner, permissions and logo. The
 * steps must run in this order, since creating needs the avatar path that the upload sets.
 */
package com.zd.app.im.ui.fragment.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** A new community (GroupChatFragment's "create group" footer): avatar, name, kind, then its chat. */
@RunWith(RobolectricTestRunner.class)
public class NewGroupNameFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
    }

    /**
     * Writes an 8x8 PNG into the cache directory; it serves both as the gallery pick and as the
     * crop's output.
     */
    private static File picture(Application app, String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The logged-in user's groups as the backend lists them. */
    static List<ImGroup> myGroups() {
        // The list holds the callback's answer; only its first entry is returned.
        List<List<ImGroup>> found = new ArrayList<>();
        DataRepository.getInstance().getMyImGroups(new ResultCallback<List<ImGroup>>() {
            @Override
            public void onSuccess(List<ImGroup> data) {
                found.add(data);
            }
        });
        LoginSteps.waitFor("the user's groups", () -> !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void jIm32CreateCommunity() throws Exception {
        LoginSteps.login("amy", "pw-amy");
        Application app = RuntimeEnvironment.getApplication();
        com.zd.app.im.ImSteps.openMain();
        Activity host = LoginSteps.start(BaseFragment.getEmptyIntent(app, NewGroupNameFragment.class.getName()));
        NewGroupNameFragment screen = LoginSteps.fragment(host);
        // groupUserd shows the logged-in user's name.
        assertEquals("amy", screen.groupUserd.getText().toString());

        // a name too short, then no avatar yet: refused on the screen, nothing made
        screen.mGroupNameEdName.setText("B");
        screen.mGroupNameTopBar.getRighter().performClick();
        assertEquals(app.getString(R.string.please_enter_a_community_name), ShadowToast.getTextOfLatestToast());
        // The padded name passes the name check, so the refusal moves on to the missing avatar.
        screen.mGroupNameEdName.setText("  Book Club ");
        screen.mGroupNameTopBar.getRighter().performClick();
        assertEquals(app.getString(R.string.please_upload_a_group_avatar), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt created a group on the backend.
        assertTrue(myGroups().isEmpty());

        // the avatar: from the gallery, cropped, uploaded
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.groupLogo.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's content view wraps a layout of rows; row 0 is the gallery choice, as the
        // ACTION_PICK check confirms.
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(app, "gallery.png"))));
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // cropImageUri is set when the crop starts, so a picture is moved to that path for the
        // screen to find; renameTo's result is not checked.
        File cropped = new File(screen.cropImageUri.getPath());
        picture(app, "crop.png").renameTo(cropped);
        // the crop is started for the activity (ImageCropUtils), which does not hand plain results
        // on to its fragment: the result is given to the screen as the activity would
        screen.onActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent());
        // mPicPath is set only once the upload answers.
        LoginSteps.waitFor("the avatar uploaded", () -> screen.mPicPath != null);
        assertTrue(screen.mPicPath.contains("avatar"));

        // kind 3: anyone joins, visitors read the circle
        screen.createGroupThreeLin.performClick();
        assertEquals(android.view.View.VISIBLE, screen.createGroupThree.getVisibility());
        screen.mGroupNameTopBar.getRighter().performClick();
        // The host finishing shows the screen has moved on to the new group's chat.
        LoginSteps.waitFor("the chat of the new group", host::isFinishing);

        List<ImGroup> groups = myGroups();
        assertEquals(1, groups.size());
        ImGroup made = groups.get(0);
        // The stored name is trimmed: "  Book Club " becomes "Book Club".
        assertEquals("Book Club", made.groupName);
        assertEquals(TestEnv.inner("amy"), made.groupOwner);
        // Kind 3 is stored as auth 2 with auth_see 0.
        assertEquals(2, made.auth);
        assertEquals(0, made.getAuth_see().intValue());
        // The group's logo is the path the avatar upload returned.
        assertEquals(screen.mPicPath, made.groupLogo);
        // the owner is in the new group's chat room
        LoginSteps.waitFor("the chat room", () -> TestEnv.im.getGroupMembers(made.groupId).contains(TestEnv.inner("amy")));
        Intent chat = shadowOf(host).getNextStartedActivity();
        // The chat is started through ContentActivity: CLASS names ConversionFragment, and DATA
        // carries a Chat whose type is 1 and whose id starts with the group id.
        assertEquals(ConversionFragment.class.getName(), chat.getStringExtra(ContentActivity.CLASS));
        Chat param = chat.getParcelableExtra(ContentActivity.DATA);
        assertEquals(1, param.type);
        assertTrue(param.id.startsWith(made.groupId));
    }
}
