/*
 * Opens a group's invitation code from the details screen and checks it. The screen shows the
 * group name and a code bitmap. The first bottom-sheet action saves a .jpg into the app's pictures
 * folder, and the bitmap decodes back to the group's join link. The second action starts the
 * forward screen. Native graphics mode gives the bitmap real pixels for the decoder.
 */
package com.zd.app.im.ui.fragment.detial.group.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.zd.app.im.ui.fragment.detial.group.GDetialFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import qrcode.QrCodeHandler;

/** A group's invitation code (J-im-38), from the group details' "QR code" row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupQRFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "", "pw-amy");
        TestEnv.addUser("bob", "", "pw-bob");
    }

    @Test
    public void jIm38GroupQr() throws Exception {
        LoginSteps.login("amy", "pw-amy");
        ImGroup[] created = new ImGroup[1];
        DataRepository.getInstance().createGroup("Team", "bob", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        String groupId = created[0].groupId;
        Activity details = LoginSteps.start(GDetialFragment.getIntent(RuntimeEnvironment.getApplication(), new Chat(1, groupId, "Team")));
        GDetialFragment detail = LoginSteps.fragment(details);
        // The QR row is clicked only after the details screen has loaded mGroup.
        LoginSteps.waitFor("the group", () -> detail.mGroup != null);

        detail.mGdetialInviteQr.performClick();
        Activity host = LoginSteps.next(details);
        GroupQRFragment screen = LoginSteps.fragment(host);
        assertEquals("Team", screen.mGroupQrName.getText().toString());
        assertNotNull(((BitmapDrawable) screen.mGroupQrContent.getDrawable()).getBitmap());

        // save: the code lands in the pictures folder and reads back as the group's invitation
        screen.mGroupQr.mRightImage.performClick();
        GridView sheet = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        sheet.performItemClick(null, 0, sheet.getAdapter().getItemId(0));
        // The file is expected in an "xsy" folder under the external pictures directory, named
        // "group_qr_" plus the group id and ".jpg".
        File saved = new File(new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "xsy"), "group_qr_" + groupId + ".jpg");
        assertTrue(saved.length() > 0);
        android.graphics.Bitmap code = ((BitmapDrawable) screen.mGroupQrContent.getDrawable()).getBitmap();
        // The bitmap's pixels are copied row by row into an array of width times height.
        // RGBLuminanceSource builds the zxing input from that array, and HybridBinarizer turns it
        // into black and white for QRCodeReader.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(QrCodeHandler.SCHEME + "://group/" + groupId, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // share: the picture goes to the forward screen
        screen.mGroupQr.mRightImage.performClick();
        // The sheet is opened again, and its grid is looked up anew from the latest dialog before
        // clicking the second item.
        sheet = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        sheet.performItemClick(null, 1, sheet.getAdapter().getItemId(1));
        // Sharing starts an activity whose fragment class extra names ForwardFragment.
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(ForwardFragment.class.getName(), share.getStringExtra(ContentActivity.CLASS));
    }
}
