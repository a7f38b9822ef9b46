/*
 * Builds a confirm dialog in code: a white rounded card with a title, a message, an optional bold
 * detail, two equal-width buttons and a close mark in the top corner. initView builds the views
 * once. show and every setter that touches a view call it first, so setters work before or after
 * showing. All listener setters write the single mListener field, and the click handlers check its
 * runtime type to decide which callbacks run and whether the dialog closes itself.
 */
package app.common.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A question with a cancel (left) and a confirm (right) button, an optional second line (a phone
 * number, a spanned text), a title ("提示") and a close mark. The buttons report to the listener
 * set last; the caller dismisses the dialog itself.
 */
public class ConfirmDialog extends Dialog {

    /** A confirm-only listener (a lambda). */
    public interface OnConfirmListener {
        /**
         * With only this interface set, confirm calls onConfirm and the dialog stays open, while
         * cancel and close dismiss it.
         */
        void onConfirm();
    }

    /**
     * Both buttons: confirm/right (onConfirm, onPositiveClick, onRightClick) and cancel/left
     * (onCancel, onNegativeClick, onLeftClick); a listener overrides the names it uses.
     */
    public interface ButtonListener extends OnConfirmListener {
        /**
         * Every method has an empty default, so a listener implements only the aliases it needs,
         * and all aliases of the pressed button are called in turn.
         */
        @Override
        default void onConfirm() {
        }

        default void onPositiveClick() {
        }

        default void onRightClick() {
        }

        default void onCancel() {
        }

        default void onNegativeClick() {
        }

        default void onLeftClick() {
        }
    }

    /** Also hears the close mark. */
    public interface ConfirmDialogListener extends ButtonListener {
        default void onClose() {
        }
    }

    /**
     * Text for the message and detail views; the constructors store them and initView copies them
     * into the views.
     */
    public CharSequence mMessage;
    public CharSequence mDetail;
    /**
     * Holds whichever listener was set last; null makes every button dismiss the dialog.
     */
    public OnConfirmListener mListener;

    public TextView mTitleView;
    public TextView mMessageView;
    public TextView mDetailView;
    public TextView mCancelView;
    public TextView mConfirmView;
    public TextView mCloseView;
    /**
     * Set on the first initView so that later calls from show or the setters return at once and
     * keep the views already built.
     */
    private boolean mBuilt;

    public ConfirmDialog(Context context, CharSequence message) {
        this(context, message, null);
    }

    public ConfirmDialog(Context context, CharSequence message, CharSequence detail) {
        super(context);
        mMessage = message;
        mDetail = detail;
    }

    /**
     * Converts dp to pixels and rounds to nearest, e.g. 290 dp at density 2.625 gives 761.25 +
     * 0.5, truncated to 761 px.
     */
    private int dp(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        return button;
    }

    /** Builds the views (show() does it when not done yet). */
    public ConfirmDialog init() {
        initView();
        return this;
    }

    public ConfirmDialog build() {
        return init();
    }

    public void initView() {
        if (mBuilt) {
            return;
        }
        mBuilt = true;
        // Must run before setContentView below, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        frame.setBackground(bg);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(16), dp(20), 0);
        mTitleView = new TextView(context);
        mTitleView.setText("提示");
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(0xFF212121);
        box.addView(mTitleView);
        mMessageView = new TextView(context);
        mMessageView.setText(mMessage);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setTextColor(0xFF666666);
        mMessageView.setPadding(0, dp(12), 0, 0);
        box.addView(mMessageView);
        mDetailView = new TextView(context);
        mDetailView.setText(mDetail);
        mDetailView.setGravity(Gravity.CENTER);
        mDetailView.setTypeface(Typeface.DEFAULT_BOLD);
        mDetailView.setTextColor(0xFF212121);
        mDetailView.setPadding(0, dp(6), 0, 0);
        // The detail line takes no space when mDetail is null or empty.
        mDetailView.setVisibility(TextUtils.isEmpty(mDetail) ? View.GONE : View.VISIBLE);
        box.addView(mDetailView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, dp(16), 0, 0);
        mCancelView = button("取消", 0xFF666666);
        mConfirmView = button("确定", 0xFFE53935);
        // Width 0 with weight 1 for both buttons splits the row into two equal halves, each 48 dp
        // high.
        buttons.addView(mCancelView, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(mConfirmView, new LinearLayout.LayoutParams(0, dp(48), 1));
        box.addView(buttons);
        frame.addView(box);

        mCloseView = button("\u00d7", 0xFF999999);
        // Added to the frame after the content box, so it is drawn above the card's top-end
        // corner.
        frame.addView(mCloseView, new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.TOP | Gravity.END));

        // With a listener set, confirm only reports and leaves closing to the caller; only a null
        // listener dismisses here.
        mConfirmView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
                if (mListener instanceof ButtonListener) {
                    ((ButtonListener) mListener).onPositiveClick();
                    ((ButtonListener) mListener).onRightClick();
                }
            } else {
                dismiss();
            }
        });
        // Only a ButtonListener hears cancel; a confirm-only or null listener makes cancel dismiss
        // the dialog.
        mCancelView.setOnClickListener(v -> {
            if (mListener instanceof ButtonListener) {
                ((ButtonListener) mListener).onCancel();
                ((ButtonListener) mListener).onNegativeClick();
                ((ButtonListener) mListener).onLeftClick();
            } else {
                dismiss();
            }
        });
        // Only a ConfirmDialogListener hears the close mark; any other listener, or none, makes it
        // dismiss the dialog.
        mCloseView.setOnClickListener(v -> {
            if (mListener instanceof ConfirmDialogListener) {
                ((ConfirmDialogListener) mListener).onClose();
            } else {
                dismiss();
            }
        });
        setContentView(frame);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the card's rounded corners show; the window
            // is fixed at 290 dp wide and wraps its height.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(dp(290), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        // Builds the views on first show when no setter or init has done so.
        initView();
        super.show();
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    // ---- listeners ----

    public void setButtonListener(ButtonListener listener) {
        // Every listener setter replaces mListener, so only the last one set receives clicks.
        mListener = listener;
    }

    public void setListener(ButtonListener listener) {
        mListener = listener;
    }

    public void setOnButtonListener(ButtonListener listener) {
        mListener = listener;
    }

    public void setOnButtonClickListener(ButtonListener listener) {
        mListener = listener;
    }

    public void setCallback(ButtonListener listener) {
        mListener = listener;
    }

    public void setOnBtnClickListener(ConfirmDialogListener listener) {
        mListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mListener = listener;
    }

    // ---- texts and parts ----

    public void setMessage(CharSequence message) {
        mMessage = message;
        // Before initView the new text is only stored, and initView picks it up from mMessage.
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    public void setConfirmText(String text) {
        initView();
        mConfirmView.setText(text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setCancelText(String text) {
        setNegativeText(text);
    }

    public void setNegativeText(String text) {
        initView();
        mCancelView.setText(text);
    }

    public void setConfirmColor(int colorRes) {
        initView();
        // Takes a color resource id and resolves it through the context, not a color value.
        mConfirmView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void hideTitle() {
        initView();
        mTitleView.setVisibility(View.GONE);
    }

    public void hideCloseButton() {
        initView();
        mCloseView.setVisibility(View.GONE);
    }

    public void setCancelVisible(boolean visible) {
        initView();
        mCancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideCancelButton() {
        setCancelVisible(false);
    }

    public void hideCancel() {
        setCancelVisible(false);
    }

    /** Only the confirm button. */
    public void setSingleButton(boolean single) {
        // Passing true hides cancel, leaving the confirm button to fill the row by its weight.
        setCancelVisible(!single);
    }
}
