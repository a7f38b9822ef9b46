/*
 * A two-state switch drawn by hand. A click flips mOpen, redraws and then reports the new state to
 * the listener. onDraw paints a pill-shaped track and a round thumb from mOpen, with no animation
 * between the two states.
 */
package com.zd.app.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the SlideListener; setDefaultState sets it
 * without telling anyone.
 */
public class SlideSwitchButton extends View {

    public interface SlideListener {
        void onSlide(boolean isOpen, View view);
    }

    public boolean mOpen;
    public SlideListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            // The state changes and the redraw is requested before the listener runs, so the
            // listener also sees the new value through isOpen.
            mOpen = !mOpen;
            invalidate();
            if (mListener != null) {
                mListener.onSlide(mOpen, this);
            }
        });
    }

    public void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    public void setDefaultState(boolean open) {
        mOpen = open;
        invalidate();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public boolean isChecked() {
        return mOpen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48 by 28 dp. resolveSize keeps an exact size from the layout and
        // caps the default at an at-most limit.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(mOpen ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The thumb radius is 2 px less than half the height, which leaves a 2 px rim. At a height
        // of 56 px and a width of 96 px, the thumb has radius 26 and sits at x 28 when off and x
        // 68 when on.
        float r = h / 2 - 2;
        canvas.drawCircle(mOpen ? getWidth() - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
