package client.core.app.im.ui.fragment.detail.group.qr;

import app.mvp.base.BasePresenter;

public interface GroupQRPresenter extends BasePresenter {
    /** Draws the group's invitation code. */
    void loadGroupQr(String groupId);

    /** Saves the code as a picture in the app's pictures folder. */
    void saveQrCode(String groupId);

    /** Saves the code and hands its file to the share screen. */
    void shareQrCode(String groupId);
}
