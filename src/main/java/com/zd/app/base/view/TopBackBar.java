/*
 * A white title bar built in code. It has a back button on the left, a centred single-line title,
 * and on the right a text button and an image button that stay hidden until a setter fills them.
 * Many public setters are thin wrappers that end in a few core methods: setTitle(CharSequence,
 * int), setBackClickListener, setRightText, setRightImage and setBarColor. A change to a core
 * method therefore reaches every wrapper. The colour arguments of the setters are resource ids
 * resolved through ContextCompat, not colour values.
 */
package com.zd.app.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Top bar of the IM and account screens: a left back button (text and/or icon), a title in the
 * middle and a right button (text or icon). Colours and texts are given as resource ids; the
 * click listeners are plain View.OnClickListeners.
 */
public class TopBackBar extends FrameLayout {

    /**
     * Callback form taken by setOnBackClickListener, which adapts it to a View.OnClickListener.
     */
    public interface OnBackClickListener {
        void onBackClick(View v);
    }

    public TextView mLeft;
    public TextView mTitle;
    public TextView mRightText;
    public ImageView mRightImage;

    public TopBackBar(Context context) {
        this(context, null);
    }

    public TopBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is at least 48dp tall and white until setBarColor or one of its wrappers changes
        // it.
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);

        mLeft = new TextView(context);
        // The default back label is the single left-pointing angle quotation mark. setBackTitle,
        // setLeftButton or setLeftIcon replaces it.
        mLeft.setText("\u2039");
        mLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLeft.setTextColor(0xFF333333);
        mLeft.setGravity(Gravity.CENTER_VERTICAL);
        mLeft.setPadding(pad, 0, pad, 0);
        // The back button fills the bar's height, so taps anywhere along the left edge reach it.
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(0xFF333333);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        // Margins of 72dp on both sides keep a long title clear of the left and right buttons. The
        // title stays on one line and ends with an ellipsis when cut.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.leftMargin = titleParams.rightMargin = dp(72);
        addView(mTitle, titleParams);

        // Both right-hand buttons sit in one row and start GONE, so an untouched bar shows nothing
        // on the right.
        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightText = new TextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightText.setTextColor(0xFF333333);
        mRightText.setPadding(pad, 0, pad, 0);
        mRightText.setVisibility(GONE);
        right.addView(mRightText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mRightImage = new ImageView(context);
        mRightImage.setPadding(pad, 0, pad, 0);
        mRightImage.setVisibility(GONE);
        right.addView(mRightImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Rounds to the nearest pixel. For example, at density 2.625, dp(12) is 31.5 + 0.5 = 32.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Resolves a colour resource id. ContextCompat.getColor throws Resources.NotFoundException for
     * an id that names no resource.
     */
    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * The pressed state is added before the empty state set. A StateListDrawable uses the first
     * entry that matches, and the empty set matches every state, so the pressed image would never
     * show if the order were reversed.
     */
    private Drawable states(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(getContext(), pressed));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(getContext(), normal));
        return drawable;
    }

    // ---- title ----

    public void setTitle(CharSequence title, int colorRes) {
        // Changes only the title, leaving both buttons as they are.
        mTitle.setText(title);
        mTitle.setTextColor(color(colorRes));
    }

    public void setTitle(int titleRes, int colorRes) {
        setTitle(getContext().getString(titleRes), colorRes);
    }

    /** Title and back listener in one call. */
    public void setTitle(int titleRes, int colorRes, View.OnClickListener back) {
        setTitle(titleRes, colorRes);
        setBackClickListener(back);
    }

    /**
     * This wrapper and the ones down to setMiddleText all end in setTitle(CharSequence, int), so
     * text and colour behave the same for each.
     */
    public void setTitleText(CharSequence title, int colorRes) {
        setTitle(title, colorRes);
    }

    public void setTitleText(int titleRes, int colorRes) {
        setTitle(titleRes, colorRes);
    }

    public void setTitleRes(int titleRes, int colorRes) {
        setTitle(titleRes, colorRes);
    }

    public void setMiddleTitle(int titleRes, int colorRes) {
        setTitle(titleRes, colorRes);
    }

    public void setMiddleText(int titleRes, int colorRes) {
        setTitle(titleRes, colorRes);
    }

    /** Title whose characters start..end show in colorRes, plus the back listener. */
    public void setHighlightTitle(String title, int start, int end, int colorRes, View.OnClickListener back) {
        SpannableString text = new SpannableString(title);
        // The span applies only when 0 <= start < end <= length. For the title "Order list", 6 and
        // 10 colour "list", while 6 and 11 leave the whole title uncoloured.
        if (start >= 0 && end <= title.length() && start < end) {
            text.setSpan(new ForegroundColorSpan(color(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The rest of the title keeps mTitle's current text colour; only the spanned range
        // changes.
        mTitle.setText(text);
        setBackClickListener(back);
    }

    public void setTitleSize(float sp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    // ---- back / left ----

    public void setBackClickListener(View.OnClickListener listener) {
        // A null listener removes the back button's click handling.
        mLeft.setOnClickListener(listener);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        // A null listener clears the handler; otherwise onBackClick receives the tapped back view.
        mLeft.setOnClickListener(listener == null ? null : listener::onBackClick);
    }

    /**
     * This wrapper and the ones down to setOnLeftClickListener all forward to
     * setBackClickListener.
     */
    public void setBackListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void back(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setLeftClick(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    /** Back button showing a text in colorRes. */
    public void setBackTitle(int textRes, int colorRes, View.OnClickListener listener) {
        // Keeps any icon set earlier; only the text, colour and listener change.
        mLeft.setText(textRes);
        mLeft.setTextColor(color(colorRes));
        setBackClickListener(listener);
    }

    /** Back button with a text and an icon (normal and pressed). */
    public void setBackTitle(int textRes, int colorRes, int normalRes, int pressedRes, View.OnClickListener listener) {
        setLeftButton(textRes, colorRes, normalRes, pressedRes, listener);
    }

    public void setLeftButton(int textRes, int colorRes, int normalRes, int pressedRes, View.OnClickListener listener) {
        mLeft.setText(textRes);
        mLeft.setTextColor(color(colorRes));
        // The icon is drawn to the left of the text and swaps to pressedRes while the button is
        // pressed.
        mLeft.setCompoundDrawablesWithIntrinsicBounds(states(normalRes, pressedRes), null, null, null);
        setBackClickListener(listener);
    }

    public void setLeftIcon(int iconRes, View.OnClickListener listener) {
        // The text is cleared so that only the icon shows, and the text colour stays as it was.
        mLeft.setText("");
        mLeft.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), iconRes), null, null, null);
        setBackClickListener(listener);
    }

    /** Title plus back listener. */
    public void setTitleAndBack(int titleRes, int colorRes, View.OnClickListener back) {
        // Same as setTitle(int, int, OnClickListener), as is setTitleWithBack.
        setTitle(titleRes, colorRes, back);
    }

    public void setTitleWithBack(int titleRes, int colorRes, View.OnClickListener back) {
        setTitle(titleRes, colorRes, back);
    }

    // ---- right ----

    public void setRightText(int textRes, View.OnClickListener listener) {
        mRightText.setText(textRes);
        // Shows the text but leaves the image button as it is, so an earlier setRightImage keeps
        // the image showing beside the text.
        mRightText.setVisibility(VISIBLE);
        mRightText.setOnClickListener(listener);
    }

    public void setRightText(int textRes, int colorRes, View.OnClickListener listener) {
        setRightText(textRes, listener);
        // The colour is set after the shared setter, so it replaces the default dark grey.
        mRightText.setTextColor(color(colorRes));
    }

    public void setRightTextButton(int textRes, int colorRes, View.OnClickListener listener) {
        setRightText(textRes, colorRes, listener);
    }

    /** A text (string resource) or, for a drawable resource, an icon at the right. */
    public void setRightButton(int res, int colorRes, View.OnClickListener listener) {
        // The choice rests on the resource's type name. A string resource becomes the text button,
        // and any other id is loaded as the image, where colorRes goes unused.
        if ("string".equals(getResources().getResourceTypeName(res))) {
            setRightText(res, colorRes, listener);
        } else {
            mRightImage.setImageResource(res);
            mRightImage.setVisibility(VISIBLE);
            mRightImage.setOnClickListener(listener);
        }
    }

    public void setRightImage(int normalRes, int pressedRes, View.OnClickListener listener) {
        // The image swaps to pressedRes while it is pressed, through states.
        mRightImage.setImageDrawable(states(normalRes, pressedRes));
        mRightImage.setVisibility(VISIBLE);
        mRightImage.setOnClickListener(listener);
    }

    public void setRightIcon(int normalRes, int pressedRes, View.OnClickListener listener) {
        setRightImage(normalRes, pressedRes, listener);
    }

    /** The right text button. */
    public TextView getRighter() {
        // Returns the text button only, even when the image button is the one showing.
        return mRightText;
    }

    // ---- background ----

    public void setBarColor(int colorRes) {
        // Replaces the constructor's white. The three wrappers below all forward here.
        setBackgroundColor(color(colorRes));
    }

    public void setBarBackgroundColor(int colorRes) {
        setBarColor(colorRes);
    }

    public void setBackgroundColorRes(int colorRes) {
        setBarColor(colorRes);
    }

    public void setTopBgColor(int colorRes) {
        setBarColor(colorRes);
    }
}
