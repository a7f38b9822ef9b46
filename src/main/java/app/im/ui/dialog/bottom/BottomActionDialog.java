/*
 * Builds a full-width dialog anchored to the bottom whose three rows show texts[0..2] and route
 * clicks to the listener's top, middle and bottom methods. A separate cancel row only dismisses.
 */
package app.im.ui.dialog.bottom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zd.app.xsyimlibray.R;

/** Bottom dialog with three actions (top, middle, bottom: the texts in that order) and cancel. */
public class BottomActionDialog extends Dialog {

    public interface BottomActionListener {
        void onTopClick(View view);

        void onMiddleClick(View view);

        void onBottomClick(View view);
    }

    public BottomActionDialog(Context context, String[] texts, int themeResId, BottomActionListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_bottom_action);
        int[] ids = {R.id.bottom_action_top, R.id.bottom_action_middle, R.id.bottom_action_bottom};
        for (int i = 0; i < ids.length; i++) {
            TextView row = findViewById(ids[i]);
            // A missing text leaves its row blank: with two texts the bottom row is empty but
            // still clickable and still calls onBottomClick.
            row.setText(i < texts.length ? texts[i] : "");
            // Copies the loop index so each click handler keeps its own row number.
            final int which = i;
            row.setOnClickListener(v -> {
                // Dismisses first, so the dialog is already closing when the listener runs.
                dismiss();
                if (which == 0) listener.onTopClick(v);
                else if (which == 1) listener.onMiddleClick(v);
                else listener.onBottomClick(v);
            });
        }
        findViewById(R.id.bottom_action_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
