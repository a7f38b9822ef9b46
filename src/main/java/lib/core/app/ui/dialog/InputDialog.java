package lib.core.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One line of text to type (the hint says what) with cancel and confirm buttons; the caller
 * reads getInputText() in its confirm listener and dismisses the dialog.
 */
public class InputDialog extends Dialog {

    public EditText mInput;
    public Button mNegative;
    public Button mPositive;

    public InputDialog(Context context, String hint) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        mInput = new EditText(context);
        mInput.setHint(hint);
        box.addView(mInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        mNegative = new Button(context);
        mNegative.setText("取消");
        mNegative.setOnClickListener(v -> dismiss());
        mPositive = new Button(context);
        mPositive.setText("确定");
        mPositive.setOnClickListener(v -> dismiss());
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        box.addView(buttons);
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            window.setLayout((int) (300 * context.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public String getInputText() {
        return mInput.getText().toString().trim();
    }

    public void setInputText(String text) {
        mInput.setText(text);
        if (text != null) {
            mInput.setSelection(text.length());
        }
    }

    public void setText(String text) {
        setInputText(text);
    }

    public void setOnPositiveClick(View.OnClickListener listener) {
        mPositive.setOnClickListener(listener);
    }

    public void setPositiveListnner(View.OnClickListener listener) {
        setOnPositiveClick(listener);
    }

    public void setOnNegativeClick(View.OnClickListener listener) {
        mNegative.setOnClickListener(listener);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
