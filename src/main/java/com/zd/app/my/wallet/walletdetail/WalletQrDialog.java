/*
 * Dialog that shows a wallet address as text and as a QR image, and lets the user copy it. The
 * address is fixed at construction. onCreate inflates the layout, binds the views and fills them
 * from that address. The close icon is the only control that dismisses it.
 */
package com.zd.app.my.wallet.walletdetail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zongdashangcheng.app.R;

import qrcode.QrCodeHandler;

public class WalletQrDialog extends Dialog {

    @BindView(R.id.wallet_qr_close)
    public ImageView walletQrClose;
    @BindView(R.id.wallet_address)
    public TextView walletAddress;
    @BindView(R.id.wallet_address_qrcode)
    public ImageView walletAddressQrcode;
    @BindView(R.id.wallet_copy_address)
    public Button walletCopyAddress;

    public Context context;

    /**
     * Shown as text, encoded into the QR bitmap, and copied to the clipboard.
     */
    public String address;

    public WalletQrDialog(Context context, String address) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.address = address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallet_qrcode);
        ButterKnife.bind(this);
        // Not cancelable, so the back key and touches outside leave it open.
        this.setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 1.0 keeps the dialog window fully opaque.
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        walletQrClose.setOnClickListener(view -> dismiss());
        walletAddress.setText(address);
        walletAddressQrcode.setImageBitmap(QrCodeHandler.buildQrBitmap(address));
        walletCopyAddress.setOnClickListener(view -> {
            // Copies the address as plain text under the label "Label". The dialog stays open and
            // no confirmation is shown.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", address);
            cm.setPrimaryClip(mClipData);
        });
    }
}
