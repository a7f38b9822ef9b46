/*
 * Builds an untitled white dialog in code, with a centred message and one confirm button. The
 * one-argument constructor supplies the default review-pending text. A click closes the dialog
 * and, when the context is an Activity, ends that Activity with RESULT_OK.
 */
package lib.common.core.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells that the store application was sent and is waiting for review; its button closes the
 * application form with RESULT_OK, so the seller centre reloads the application state.
 */
public class ApplySuccessDialog extends Dialog {

    public ApplySuccessDialog(Context context) {
        this(context, "申请已提交，请耐心等待审核");
    }

    public ApplySuccessDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16 dp in pixels; at density 2.0 it gives 32 px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            // With any other context, including a wrapper around an Activity, the dialog is only
            // dismissed and no result is set.
            if (context instanceof Activity) {
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }
        });
        box.addView(ok);
        setContentView(box);
        // Back presses and outside taps cannot close it, so the button's path is the only way out.
        setCancelable(false);
    }
}
