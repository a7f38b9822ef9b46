/*
 * Builds a login verification dialog in code as a vertical layout: the title, a labelled SMS row,
 * a labelled e-mail row, an unlabelled third code row and a cancel/confirm bar. The caller toggles
 * rows with the show and hide methods and reads the trimmed entries through the getters. Button
 * presses reach the caller through the OnBtnClickListener it registers. Every click handler checks
 * the listener for null, so presses before setOnBtnClickListener do nothing.
 */
package app.shared.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zongdashangcheng.app.R;

/**
 * Second-factor check during login: an SMS code for the masked phone, an e-mail code and a Google
 * authenticator code, each row shown or hidden by the caller.
 */
public class VerifyDialog extends Dialog {

    /**
     * Callbacks for the four buttons. The dialog only forwards the clicks; it does not dismiss
     * itself or send any code.
     */
    public interface OnBtnClickListener {
        void onConfirm();

        void onCancel();

        /** Sends the SMS code again. */
        void onResendWithDialog();

        /** Sends the e-mail code. */
        void onSendCode();
    }

    public final LinearLayout phoneRow;
    public final LinearLayout codeRow;
    public final LinearLayout geetestRow;
    public final EditText smsCodeEdit;
    public final EditText codeEdit;
    public final EditText geetestEdit;
    public final Button resendButton;
    public final Button sendCodeButton;
    public final TextView geetestLabel;
    public OnBtnClickListener listener;

    public VerifyDialog(Context context, String title, String phoneDesc, String email) {
        super(context);
        setTitle(title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; for example, density 2.0 gives 32 px of padding on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);

        phoneRow = row(context, root, phoneDesc);
        smsCodeEdit = edit(context, phoneRow, context.getString(R.string.verify_dialog_sms_hint));
        resendButton = button(context, phoneRow, context.getString(R.string.verify_dialog_send));
        resendButton.setOnClickListener(v -> {
            if (listener != null) listener.onResendWithDialog();
        });

        // A null e-mail gives an empty label rather than the text "null".
        codeRow = row(context, root, email == null ? "" : email);
        codeEdit = edit(context, codeRow, context.getString(R.string.verify_dialog_email_hint));
        sendCodeButton = button(context, codeRow, context.getString(R.string.verify_dialog_send));
        sendCodeButton.setOnClickListener(v -> {
            if (listener != null) listener.onSendCode();
        });

        // This row is built by hand without row(), so it has no label view above it. Its label
        // sits inside the row, and the row is shown or hidden directly.
        geetestRow = new LinearLayout(context);
        geetestRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(geetestRow);
        geetestLabel = new TextView(context);
        geetestRow.addView(geetestLabel);
        geetestEdit = edit(context, geetestRow, "");

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        // Cancel is added before confirm, so it sits on the left of the horizontal bar.
        Button cancel = button(context, buttons, context.getString(R.string.verify_dialog_cancel));
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        Button confirm = button(context, buttons, context.getString(R.string.verify_dialog_confirm));
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        setContentView(root);
    }

    /**
     * Adds the label first and the row right after it; setRowVisibility relies on that order to
     * find the label.
     */
    private static LinearLayout row(Context context, LinearLayout root, String label) {
        TextView labelView = new TextView(context);
        labelView.setText(label);
        root.addView(labelView);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row);
        return row;
    }

    private static EditText edit(Context context, LinearLayout row, String hint) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        // Width 0 with weight 1 lets the field take all the row width left after the button.
        row.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return edit;
    }

    /**
     * Hides or shows a row together with the view just before it in the parent, which row() makes
     * its label. It is used only for the phone and e-mail rows.
     */
    private static void setRowVisibility(LinearLayout row, int visibility) {
        row.setVisibility(visibility);
        ViewGroup parent = (ViewGroup) row.getParent();
        parent.getChildAt(parent.indexOfChild(row) - 1).setVisibility(visibility);
    }

    private static Button button(Context context, LinearLayout row, String text) {
        Button button = new Button(context);
        button.setText(text);
        row.addView(button);
        return button;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public void hideCodeField() {
        setRowVisibility(codeRow, View.GONE);
    }

    /** Shows the e-mail code row; the send button only when asked. */
    public void showCodeField(boolean withSendButton) {
        setRowVisibility(codeRow, View.VISIBLE);
        sendCodeButton.setVisibility(withSendButton ? View.VISIBLE : View.GONE);
    }

    public void hidePhoneField() {
        setRowVisibility(phoneRow, View.GONE);
    }

    /** Shows the SMS code row; the resend button only when asked. */
    public void showPhoneField(boolean withSendButton) {
        setRowVisibility(phoneRow, View.VISIBLE);
        resendButton.setVisibility(withSendButton ? View.VISIBLE : View.GONE);
    }

    public void showGeetestField() {
        geetestRow.setVisibility(View.VISIBLE);
    }

    public void hideGeetestField() {
        geetestRow.setVisibility(View.GONE);
    }

    public void setGeetestLabel(String label) {
        geetestLabel.setText(label);
    }

    public void setGeetestHint(String hint) {
        geetestEdit.setHint(hint);
    }

    /** 1 = digits only, anything else = plain text. */
    public void setGeetestInputType(int type) {
        geetestEdit.setInputType(type == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    /**
     * The getters trim surrounding spaces, so a code made only of spaces reads as empty.
     */
    public String getSmsCode() {
        return smsCodeEdit.getText().toString().trim();
    }

    public String getCode() {
        return codeEdit.getText().toString().trim();
    }

    public String getGeetestCode() {
        return geetestEdit.getText().toString().trim();
    }
}
