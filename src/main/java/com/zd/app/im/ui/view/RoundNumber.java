/*
 * Renders a count as white 10sp text on a red pill at least 16dp square; setMessage sets the text
 * and hides the badge for an empty or zero count.
 */
package com.zd.app.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread count badge: white number on a red circle; hidden while empty.
 */
public class RoundNumber extends AppCompatTextView {

    public RoundNumber(Context context) {
        this(context, null);
    }

    public RoundNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setMinWidth(size);
        setMinHeight(size);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFC4343);
        // A radius of half the minimum size makes a circle for one digit and a rounded pill once
        // longer text widens the view.
        bg.setCornerRadius(size / 2f);
        setBackground(bg);
    }

    /** Shows the count; an empty or "0" count hides the badge. */
    public void setMessage(String number) {
        setText(number);
        // null counts as empty and hides the badge, while only the exact text "0" counts as zero,
        // so "00" still shows.
        setVisibility(TextUtils.isEmpty(number) || "0".equals(number) ? GONE : VISIBLE);
    }
}
