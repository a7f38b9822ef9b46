/*
 * A custom View that paints two arcs on every draw from max and progress: first a full light-grey
 * ring, then a coloured arc on top. Each setter calls invalidate, so the next draw picks up the
 * change.
 */
package com.zd.app.mewproject.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to progress / max.
 */
public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * This stays positive, because setMax ignores zero and negative values. That keeps the sweep
     * calculation in onDraw from dividing by zero.
     */
    private int max = 100;
    private float progress;
    private int finishedStrokeColor = Color.RED;
    private int unfinishedStrokeColor = Color.LTGRAY;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6dp converted to pixels by the screen density; for example, it is 18px at
        // density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(float progress) {
        // Clamped into the range 0 to max when set. For example, with max 100, 150 becomes 100 and
        // -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width, so the outer edge of the ring touches the view
        // bounds instead of being clipped.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(finishedStrokeColor);
        // The sweep is progress's share of 360 degrees; for example, progress 25 with max 100
        // sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
    }
}
