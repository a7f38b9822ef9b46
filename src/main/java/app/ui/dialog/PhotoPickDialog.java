/*
 * Builds a three-row menu in a title-less, full-width dialog at the bottom of the screen. Each row
 * first dismisses the dialog and then runs its action. The camera and album rows call both methods
 * of their pair on the current callback, and the cancel row only dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom menu: take a photo, pick from the album, cancel. The chosen row closes the menu and
 * reports to the PicSelectCallback (camera: onCamera/onTakePhoto, album: onAlbum/onPickImage).
 */
public class PhotoPickDialog extends Dialog {

    /**
     * Every method has an empty default, so an implementer overrides only the one of each pair it
     * needs; both methods of a pair are called on every tap.
     */
    public interface PicSelectCallback {
        default void onCamera() {
        }

        default void onTakePhoto() {
        }

        default void onAlbum() {
        }

        default void onPickImage() {
        }
    }

    /**
     * Read when a row is tapped rather than when the dialog is built, so setCallback or
     * show(callback) can set it at any time before the tap.
     */
    public PicSelectCallback mCallback;

    public PhotoPickDialog(Context context, Window parentWindow) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.addView(row(context, "拍照", () -> {
            if (mCallback != null) {
                mCallback.onCamera();
                mCallback.onTakePhoto();
            }
        }));
        box.addView(row(context, "从相册选择", () -> {
            if (mCallback != null) {
                mCallback.onAlbum();
                mCallback.onPickImage();
            }
        }));
        box.addView(row(context, "取消", null));
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(Context context, String text, Runnable action) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xFF333333);
        // This is 14dp in pixels; at density 2 it is 28px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(v -> {
            // Dismisses before running the action, so a callback that opens the camera or album
            // starts with the menu already closed.
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        return row;
    }

    public void setCallback(PicSelectCallback callback) {
        mCallback = callback;
    }

    public void show(PicSelectCallback callback) {
        mCallback = callback;
        show();
    }
}
