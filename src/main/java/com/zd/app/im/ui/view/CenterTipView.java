/*
 * Styles a text view as a rounded, half-transparent dark tile with large centred white text,
 * starting invisible; RightIndexView.showCenterTip sets its letter and shows or hides it.
 */
package com.zd.app.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Large letter shown in the middle of a list while the finger moves over its {@link RightIndexView}.
 */
public class CenterTipView extends AppCompatTextView {

    public CenterTipView(Context context) {
        this(context, null);
    }

    public CenterTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0x99 is 153 of 255, about 60 percent opacity over black.
        bg.setColor(0x99000000);
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setBackground(bg);
        setVisibility(INVISIBLE);
    }
}
