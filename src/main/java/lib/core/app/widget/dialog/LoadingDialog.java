/*
 * Builds a dialog in code in one of two layouts, chosen by constructor: a centred rounded dark box
 * with a spinner and optional message, or a white full-width sheet pinned to the bottom with two
 * action rows and a cancel row. The loading layout is driven by setMessage and the guarded
 * showLoading/hideLoading pair, which every show and hide synonym forwards to. The sheet uses
 * showPopup/dismissPopup and the two listener setters. Fields of the other layout stay null and
 * each setter checks for that, so calling the wrong group does nothing.
 */
package lib.core.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal "please wait" dialog: spinner and message (new LoadingDialog(ctx, msg); shown by
 * show/showLoading/showDialog/showProgress, ended by dismiss/hideLoading and their synonyms). Built with (ctx, window, text1, text2) it is instead a bottom menu of
 * two choices and a cancel row (showPopup/dismissPopup, setOperation1/2ClickListerner).
 */
public class LoadingDialog extends Dialog {

    /**
     * Set only by the loading constructor; null in the bottom-sheet layout.
     */
    private TextView mMessageView;
    /**
     * Both action rows are set only by the bottom-sheet constructor; null in the loading layout.
     */
    private TextView mOperation1;
    private TextView mOperation2;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(context, 20);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 0xCC, about 80% opaque, so the screen behind shows faintly.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setPadding(0, dp(context, 10), 0, 0);
        box.addView(mMessageView);
        // Called after the view exists so an empty message hides its line at once.
        setMessage(message);
        setContentView(box);
        // Touches outside do not close it; the back key still cancels, as Dialog allows by
        // default.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window lets only the rounded box show, not the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public LoadingDialog(Context context, Window window, String operation1, String operation2) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        mOperation1 = row(context, operation1);
        mOperation2 = row(context, operation2);
        // The cancel row uses the platform's own localized cancel text and only dismisses.
        TextView cancel = row(context, context.getString(android.R.string.cancel));
        cancel.setOnClickListener(v -> dismiss());
        box.addView(mOperation1);
        box.addView(mOperation2);
        box.addView(cancel);
        setContentView(box);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF333333);
        int pad = dp(context, 14);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static int dp(Context context, int dp) {
        // Rounds dp to pixels: 20dp at density 2.625 is 52.5, plus 0.5 gives 53.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMessage(String message) {
        if (mMessageView != null) {
            mMessageView.setText(message);
            // An empty or null message hides the line, leaving the spinner alone.
            mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setOperation1ClickListerner(View.OnClickListener listener) {
        if (mOperation1 != null) {
            mOperation1.setOnClickListener(listener);
        }
    }

    public void setOperation2ClickListerner(View.OnClickListener listener) {
        if (mOperation2 != null) {
            mOperation2.setOnClickListener(listener);
        }
    }

    public void showLoading() {
        // Guarded so a second show while visible, or a hide while hidden, does nothing.
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showDialog() {
        showLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void hideDialog() {
        hideLoading();
    }

    public void dismissDialog() {
        hideLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public boolean isLoading() {
        return isShowing();
    }

    public boolean isLoadingShown() {
        return isShowing();
    }

    public boolean isLoadingShowing() {
        return isShowing();
    }

    public boolean isShowingLoading() {
        return isShowing();
    }

    /**
     * Unlike showLoading, there is no isShowing guard here.
     */
    public void showPopup() {
        show();
    }

    public void dismissPopup() {
        dismiss();
    }
}
