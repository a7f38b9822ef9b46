package client.core.app.im.ui.fragment.detail.group.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.zd.app.xsyimlibray.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import lib.core.app.AccountManager;
import qrcode.QrCodeHandler;

/**
 * The group's invitation code: QrCodeHandler's scheme with the group ("exampleshop://group/<id>"),
 * which the app's scanner opens as the invitation to join.
 */
public class GroupQRBinder implements GroupQRPresenter {
    public GroupQRView view;

    public GroupQRBinder(GroupQRView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    public static String groupLink(String groupId) {
        return QrCodeHandler.SCHEME + "://group/" + groupId;
    }

    @Override
    public void loadGroupQr(String groupId) {
        view.showQrCode(QrCodeHandler.buildQrBitmap(groupLink(groupId)));
    }

    /** The code as a JPEG in the app's pictures folder (xsy); null when it cannot be written. */
    private File save(String groupId) {
        Context context = AccountManager.getContext();
        Bitmap bitmap = QrCodeHandler.buildQrBitmap(groupLink(groupId));
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "xsy");
        File file = new File(dir, "group_qr_" + groupId + ".jpg");
        if (bitmap == null || !(dir.isDirectory() || dir.mkdirs())) return null;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    @Override
    public void saveQrCode(String groupId) {
        File file = save(groupId);
        if (file == null) {
            view.showMsg(R.string.save_fail_try);
        } else {
            view.showMsg(AccountManager.getContext().getString(R.string.qr_saved) + file.getPath());
        }
    }

    @Override
    public void shareQrCode(String groupId) {
        File file = save(groupId);
        if (file == null) {
            view.showMsg(R.string.save_fail_try);
        } else {
            view.sharQrPath(file.getPath());
        }
    }

    @Override
    public void detachView() {
        view = null;
    }
}
