/*
 * Builds a centered dialog from the tuihuo_dialog layout. Its submit button closes the dialog and
 * then runs an optional ConfirmListener, and its close button only closes it. All window setup
 * runs from the constructor.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zd.app.merchants.R;

public class RefundDialog extends Dialog {


    public RefundDialog(@NonNull Context context) {
        super(context);
        setupWindow(context);
    }


    /**
     * Final because the constructor calls it; an override would run before a subclass's own fields
     * were set.
     */
    public final void setupWindow(Context context) {
        // The cast requires an Activity context, and any other Context throws ClassCastException
        // here.
        Activity activity=(Activity) context;
        final View layout = getLayoutInflater().inflate(R.layout.tuihuo_dialog, null);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        //设置窗口样式
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // setCanceledOnTouchOutside(true) below turns cancelable back on, so after both calls the
        // back key and outside taps close the dialog.
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);
        //点击外部消失
        WindowManager.LayoutParams dialogWindowAttributes = getWindow().getAttributes();
        // An alpha of 1 keeps the dialog window fully opaque.
        dialogWindowAttributes.alpha = 1f;
        getWindow().setAttributes(dialogWindowAttributes);
        setCanceledOnTouchOutside(true);

        // The dialog is dismissed before the listener is notified. The field is read at click
        // time, so a listener set after construction still runs, and a null one means the click
        // only closes the dialog.
        layout.findViewById(R.id.submit).setOnClickListener((View v) -> {
            this.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick();
            }
        });

        layout.findViewById(R.id.dialog_close).setOnClickListener((v -> {
            this.dismiss();
        }));
    }


    public ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onClick();
    }
}
