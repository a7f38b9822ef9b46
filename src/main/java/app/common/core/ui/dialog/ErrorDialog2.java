/*
 * Shows a red error text in a plain dialog padded by 16 dp, which a tap outside closes. setGravity
 * moves the window to a screen edge with pixel offsets.
 */
package app.common.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A small dialog showing an error text; a tap outside or back closes it.
 */
public class ErrorDialog2 extends Dialog {

    public TextView messageView;

    public ErrorDialog2(Context context, String message) {
        super(context);
        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.RED);
        // Converts 16 dp to pixels by truncating, e.g. density 2.75 gives 44 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        setContentView(messageView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The offsets are in pixels and act relative to the given gravity, as window x and y do.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        getWindow().setGravity(gravity);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = xOffset;
        params.y = yOffset;
        getWindow().setAttributes(params);
    }
}
