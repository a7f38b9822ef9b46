/*
 * A white FrameLayout title bar that builds its own children in code: a back arrow at the start, a
 * single-line centered title, and a text label and an image at the end that stay hidden until
 * given content. A tap on the arrow runs every left-hand callback of the registered listener in a
 * fixed order, and a tap on the right text or image goes through onRight, which runs every
 * right-hand callback. Layout attributes are applied last in the constructor, once all children
 * exist for the setters to act on.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.common.R;

/**
 * Title bar: back arrow at the left, title in the middle (android:text in the layout, or setText),
 * optional text (app:rightText in the layout, or setRightText) or image (app:rightImg, or
 * setRightImgVisable) at the right.
 * The back arrow reports the left-hand callbacks of TitleBarClickListener, the right text or
 * image the right-hand ones.
 */
public class TitleBarView extends FrameLayout {

    /**
     * Screens override the pair they handle: left/back (onLeftClick, onBackClick, onBack, leftClick,
     * cancel) and right/action (onRightClick, onActionClick, onConfirm, confirm, rightClick,
     * onSubmitClick, onSaveClick, onRightTextClick). The bar has no close button: onCloseClick
     * is never called.
     */
    public interface TitleBarClickListener {
        default void onLeftClick() {
        }

        default void onBackClick() {
        }

        default void onBack() {
        }

        default void leftClick() {
        }

        default void cancel() {
        }

        default void onRightClick() {
        }

        default void onActionClick() {
        }

        default void onConfirm() {
        }

        default void confirm() {
        }

        default void rightClick() {
        }

        default void onSubmitClick() {
        }

        default void onSaveClick() {
        }

        default void onRightTextClick() {
        }

        default void onCloseClick() {
        }
    }

    /**
     * Declares nothing of its own; since it extends TitleBarClickListener, any implementation can
     * be passed to setOnTitleBarClickListener.
     */
    public interface OnTitleBarClickListener extends TitleBarClickListener {
    }

    public TextView mBack;
    public TextView mTitle;
    public TextView mRightText;
    public ImageView mRightImg;
    public TitleBarClickListener mListener;
    /**
     * Shared by the right text and the right image: while false, onRight returns before any
     * callback runs.
     */
    public boolean mRightTextClickable = true;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp rounds to the nearest pixel, so at density 1.5 the 12 dp padding becomes 18 px and
        // the 48 dp minimum height 72 px.
        int pad = dp(12);
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);

        mBack = new TextView(context);
        mBack.setText("\u2039");
        mBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mBack.setTextColor(0xFF333333);
        mBack.setGravity(Gravity.CENTER);
        mBack.setPadding(pad, 0, pad, 0);
        // All five left callbacks run on each tap, so a listener that overrides several of them
        // reacts once for each override.
        mBack.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick();
                mListener.onBackClick();
                mListener.onBack();
                mListener.leftClick();
                mListener.cancel();
            }
        });
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(0xFF333333);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The 64 dp margins reserve room on both sides for the back arrow and the right-hand
        // views; a longer title is cut with an ellipsis at its end.
        titleParams.leftMargin = titleParams.rightMargin = dp(64);
        addView(mTitle, titleParams);

        mRightText = new TextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightText.setTextColor(0xFF333333);
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setPadding(pad, 0, pad, 0);
        // Starts hidden; setRightText shows it only once non-empty text is set.
        mRightText.setVisibility(GONE);
        mRightText.setOnClickListener(v -> onRight());
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mRightImg = new ImageView(context);
        mRightImg.setImageResource(android.R.drawable.ic_menu_more);
        mRightImg.setPadding(pad, 0, pad, 0);
        mRightImg.setVisibility(GONE);
        mRightImg.setOnClickListener(v -> onRight());
        addView(mRightImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
            mTitle.setText(a.getText(R.styleable.TitleBarView_android_text));
            // A missing rightText attribute yields null, which setRightText treats as empty, so
            // the label stays hidden.
            setRightText(a.getText(R.styleable.TitleBarView_rightText));
            // The image is shown only when the layout sets rightImg; otherwise it stays GONE with
            // the default menu icon.
            if (a.hasValue(R.styleable.TitleBarView_rightImg)) {
                mRightImg.setImageDrawable(a.getDrawable(R.styleable.TitleBarView_rightImg));
                setRightImgVisable(true);
            }
            a.recycle();
        }
    }

    private void onRight() {
        // Returns early when no listener is set or right taps are disabled; otherwise all eight
        // right callbacks run in the order below on each tap.
        if (mListener == null || !mRightTextClickable) {
            return;
        }
        mListener.onRightClick();
        mListener.onActionClick();
        mListener.onConfirm();
        mListener.confirm();
        mListener.rightClick();
        mListener.onSubmitClick();
        mListener.onSaveClick();
        mListener.onRightTextClick();
    }

    private int dp(int dp) {
        // Adding 0.5 before the cast rounds instead of truncating: 1 dp at density 2.75 gives 3
        // px, not 2.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence title) {
        mTitle.setText(title);
    }

    public void setText(int resId) {
        mTitle.setText(resId);
    }

    public String getText() {
        return mTitle.getText().toString();
    }

    public void setRightText(CharSequence text) {
        mRightText.setText(text);
        // Visibility follows the text: null or empty hides the label, anything else shows it.
        mRightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    /** Whether the right text (and image) answers taps. */
    public void setRightTextClickable(boolean clickable) {
        mRightTextClickable = clickable;
        // Disabling the TextView stops its own clicks; the image keeps its listener, and onRight's
        // flag check blocks it instead.
        mRightText.setEnabled(clickable);
    }

    public void setRightTextOnclick(boolean clickable) {
        setRightTextClickable(clickable);
    }

    public void setRightImgVisable(boolean visible) {
        mRightImg.setVisibility(visible ? VISIBLE : GONE);
    }

    public View getBackView() {
        return mBack;
    }
}
