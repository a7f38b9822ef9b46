package client.core.app.im.ui.fragment.detail.group.qr;

import android.graphics.Bitmap;

import app.mvp.base.MvpView;

public interface GroupQRView extends MvpView<GroupQRPresenter> {
    void showQrCode(Bitmap bitmap);

    /** The code's picture file, to be shared. */
    void sharQrPath(String path);
}
