/*
 * Builds a small numeric password dialog in code: a title, a six-character masked number field and
 * a confirm button, in a window 300dp wide. show(listener) or showInput(listener) stores the
 * listener and displays the dialog. The confirm click dismisses first and then passes on the
 * trimmed text, which may be shorter than six or empty, so the receiver must check its length.
 */
package lib.core.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the 6-digit pay password; confirming closes the dialog and hands the typed text
 * (possibly empty) to the PwdInputListener.
 */
public class PayPwdDialog extends Dialog {

    public interface PwdInputListener {
        void onInput(String pwd);
    }

    public EditText mPwd;
    public Button mConfirm;
    public PwdInputListener mListener;

    public static PayPwdDialog create(Context context) {
        return new PayPwdDialog(context);
    }

    public PayPwdDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast truncates: 16dp at density 1.33 is 21.28, kept as 21.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        box.addView(title);
        mPwd = new EditText(context);
        mPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input stops at six characters; a longer pasted string is cut to six.
        mPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mPwd.setGravity(Gravity.CENTER);
        box.addView(mPwd, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mConfirm = new Button(context);
        mConfirm.setText("确定");
        mConfirm.setOnClickListener(v -> {
            // Dismissed before the listener runs, so the dialog is already closing when it does.
            dismiss();
            if (mListener != null) {
                // With no listener set, the typed password is dropped.
                mListener.onInput(mPwd.getText().toString().trim());
            }
        });
        box.addView(mConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            window.setLayout((int) (300 * context.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(PwdInputListener listener) {
        // Replaces any earlier listener; a plain show() keeps whatever was set last.
        mListener = listener;
        show();
    }

    public void showInput(PwdInputListener listener) {
        show(listener);
    }
}
