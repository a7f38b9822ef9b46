/*
 * Shows a full-width dialog at the bottom of the window with a delete row and a cancel row. Delete
 * closes the dialog and then passes its click to the given listener, while cancel only closes it.
 */
package app.im.ui.message.delete;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zd.app.xsyimlibray.R;

/** Bottom dialog asking to delete a chat's messages; the delete row calls the listener. */
public class DeleteMessageDialog extends Dialog {

    public DeleteMessageDialog(Context context, int themeResId, View.OnClickListener deleteListener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_delete_message);
        TextView delete = findViewById(R.id.delete_message_ok);
        delete.setOnClickListener(v -> {
            dismiss();
            // The listener receives the delete row as its clicked view.
            deleteListener.onClick(v);
        });
        findViewById(R.id.delete_message_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
