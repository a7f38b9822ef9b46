/*
 * Lays out a centred vertical column of a text and a button, each forwarding its click to the one
 * listener held in mListener. A tap on the text fires the listener's six secondary methods in a
 * fixed order, a tap on the button its six primary methods, so a screen overrides whichever names
 * it uses. Setting a listener shows the button; setting null hides it again.
 */
package com.zd.app.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-list placeholder: a "no data" text (tapping it is the secondary action: refresh, reload,
 * back, cancel) and a button for the primary action (go shopping, go, exchange...).
 */
public class NoDataView extends LinearLayout {

    /**
     * A screen overrides the names it uses: primary action (onGoClick, onButtonClick,
     * onExchangeClick, onActionClick, onPrimaryClick, onGoShopping) and secondary action
     * (onRefreshClick, onBackClick, onCancelClick, onEmptyViewClick, onSecondaryClick, onReload).
     */
    public interface OnNodataViewClickListener {
        /**
         * Every method has an empty default, so an implementation overrides only the ones it needs
         * and the rest do nothing when called.
         */
        default void onGoClick() {
        }

        default void onButtonClick() {
        }

        default void onExchangeClick() {
        }

        default void onActionClick() {
        }

        default void onPrimaryClick() {
        }

        default void onGoShopping() {
        }

        default void onRefreshClick() {
        }

        default void onBackClick() {
        }

        default void onCancelClick() {
        }

        default void onEmptyViewClick() {
        }

        default void onSecondaryClick() {
        }

        default void onReload() {
        }
    }

    /**
     * Adds no methods; any NoDataClickListener can be passed wherever an OnNodataViewClickListener
     * is taken.
     */
    public interface NoDataClickListener extends OnNodataViewClickListener {
    }

    public TextView mText;
    public Button mButton;
    public OnNodataViewClickListener mListener;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24dp in pixels for this screen, e.g. 48px at density 2; the text then gets half of it,
        // 24px there, as its gap above the button.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        mText = new TextView(context);
        mText.setText("暂无数据");
        mText.setTextColor(0xFF999999);
        mText.setGravity(Gravity.CENTER);
        mText.setPadding(0, 0, 0, pad / 2);
        // The null check makes taps before a listener is set, or after it is cleared, do nothing.
        mText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRefreshClick();
                mListener.onBackClick();
                mListener.onCancelClick();
                mListener.onEmptyViewClick();
                mListener.onSecondaryClick();
                mListener.onReload();
            }
        });
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mButton = new Button(context);
        mButton.setText("去逛逛");
        // Stays hidden until setOnNodataViewClickListener gives it a non-null listener.
        mButton.setVisibility(GONE);
        mButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onGoClick();
                mListener.onButtonClick();
                mListener.onExchangeClick();
                mListener.onActionClick();
                mListener.onPrimaryClick();
                mListener.onGoShopping();
            }
        });
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The listener also brings up the action button. */
    public void setOnNodataViewClickListener(OnNodataViewClickListener listener) {
        mListener = listener;
        mButton.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
