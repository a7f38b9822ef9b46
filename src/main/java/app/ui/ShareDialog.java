/*
 * Wraps an Android Dialog built from a permission layout. The constructor inflates the view, finds
 * its close and permission buttons, applies dim and animation styles, makes the close button
 * dismiss the dialog and hands the permission button to the caller's listener. show and dismiss
 * forward to the dialog, and a touch outside it also cancels it.
 */
package app.ui;

import com.zd.app.solnofen.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;


public class ShareDialog {
    public Dialog dialog;
    public ImageView closeButton;
    public Button permissionButton;

    public ShareDialog(Context context, View.OnClickListener permissionButtonClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because setContentView below makes the dialog its container.
        View dialogView = inflater.inflate(R.layout.dialog_tbk_getshare_permission, null);
        closeButton = dialogView.findViewById(R.id.btn_close);
        permissionButton = dialogView.findViewById(R.id.permission_btn);

        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);

        closeButton.setOnClickListener(view -> dismiss());

        permissionButton.setOnClickListener(permissionButtonClickListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }
}
