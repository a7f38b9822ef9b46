/*
 * Shows a message in a rounded translucent dark box, like a toast, without dimming the screen
 * behind it. The view is built lazily by init, which setGravity and show both call. show then
 * schedules a dismiss after DURATION, so the dialog closes on its own unless it was closed before.
 */
package app.core.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A short message shown like a toast (placed with setGravity) that closes itself after
 * DURATION ms.
 */
public class InfoDialog2 extends Dialog {

    /**
     * Time in milliseconds between show and the automatic dismiss.
     */
    public static final long DURATION = 1500;

    public String mMessage;
    private TextView mMessageView;

    public InfoDialog2(Context context, String message) {
        super(context);
        mMessage = message;
    }

    /** Builds the view (show() does it when not done yet). */
    public void init() {
        // A non-null view means the dialog is already built; this keeps repeated init calls from
        // setting the content twice.
        if (mMessageView != null) {
            return;
        }
        // Requested before setContentView, which the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMessageView = new TextView(getContext());
        mMessageView.setText(mMessage);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        // Horizontal padding is 16 dp and vertical padding is half that, e.g. density 2 gives 32
        // px and 16 px, with a 16 px corner radius.
        mMessageView.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        mMessageView.setBackground(bg);
        setContentView(mMessageView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Removes the dimming that dialogs add behind themselves, so only the message box
            // shows.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** Where the message shows, as Toast.setGravity. */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        // Building first means the window already has its content when the attributes below are
        // changed.
        init();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.x = xOffset;
            params.y = yOffset;
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        init();
        super.show();
        // The delayed dismiss runs on the message view's handler after DURATION, here 1500 ms.
        mMessageView.postDelayed(() -> {
            // Skips the dismiss when the user or caller already closed the dialog.
            if (isShowing()) {
                try {
                    dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window went away with its activity
                }
            }
        }, DURATION);
    }
}
