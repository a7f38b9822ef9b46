/*
 * Draws five five-pointed stars in equal cells across the view and colours the first
 * round(mStarMark) of them. Both setters and touches go through setStarMark(float), which clamps
 * the mark to 0..5 and redraws.
 */
package com.zd.app.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark from 0 to 5; tapping or dragging sets the mark (whole stars) unless
 * the view is read-only or an indicator.
 */
public class Stars extends View {

    public static final int COUNT = 5;

    public float mStarMark;
    public boolean mReadOnly;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();

    public Stars(Context context) {
        super(context);
    }

    public Stars(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        mStarMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    /** A mark given as text; text that is no number counts as 0. */
    public void setStarMark(String mark) {
        float value = 0;
        try {
            // A null string throws here too and so also gives 0.
            value = Float.parseFloat(mark);
        } catch (Exception ignored) {
        }
        setStarMark(value);
    }

    public float getStarMark() {
        return mStarMark;
    }

    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
    }

    /** An indicator only shows the mark. */
    public void setIndicator(boolean indicator) {
        // Writes the same flag as setReadOnly, so whichever of the two is called last wins.
        mReadOnly = indicator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout there is no cell width to divide by; read-only views get the default View
        // handling.
        if (mReadOnly || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Rounds up to the star under the finger: width 200 gives 40px cells, so x = 90 gives
            // ceil(2.25) = 3; x past the right edge clamps to 5.
            setStarMark((float) Math.ceil(event.getX() / (getWidth() / (float) COUNT)));
        }
        // Consuming the down event keeps the MOVE events of the drag coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default is 18dp per star, 5×size wide and size high, unless the parent's spec limits it.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        float r = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2;
            float cy = getHeight() / 2f;
            mStar.reset();
            for (int k = 0; k < 10; k++) {
                // Ten points from the top (angle π/2) every 36°, alternating outer radius r and
                // inner 0.45r; y is subtracted because canvas y grows downward.
                double a = Math.PI / 2 + k * Math.PI / 5;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy - (float) (rr * Math.sin(a));
                if (k == 0) {
                    mStar.moveTo(x, y);
                } else {
                    mStar.lineTo(x, y);
                }
            }
            mStar.close();
            // Math.round rounds half up, so a mark of 3.5 fills four stars and 3.4 fills three.
            mPaint.setColor(i < Math.round(mStarMark) ? 0xFFFFB300 : 0xFFDDDDDD);
            canvas.drawPath(mStar, mPaint);
        }
    }
}
