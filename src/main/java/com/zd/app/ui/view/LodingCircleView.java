/*
 * Holds a clamped percentage and draws it as a ring, a clockwise arc from the top, and centred
 * text. setProgress either sets the value at once or animates toward it, cancelling any animation
 * still running. onMeasure asks for a 48dp square.
 */
package com.zd.app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a grey ring with a coloured arc for the percentage (0 to 100) and the
 * percentage in the middle. Hidden again once the download reaches 100.
 */
public class LodingCircleView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always kept between 0 and 100 by setProgress.
     */
    private int progress;
    /**
     * Kept so the next setProgress can cancel it, which stops two animations from writing progress
     * at the same time.
     */
    private ValueAnimator animator;

    public LodingCircleView(Context context) {
        this(context, null);
    }

    public LodingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the percentage, moving the arc there gradually when animate is true. */
    public void setProgress(int value, boolean animate) {
        // 150 becomes 100 and -5 becomes 0.
        int target = Math.max(0, Math.min(100, value));
        // Visibility follows the target right away, so a target of 100 hides the view even while
        // the arc is still animating toward it.
        setVisibility(target >= 100 ? GONE : VISIBLE);
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        // Starts from the value now shown and uses ValueAnimator's default duration.
        animator = ValueAnimator.ofInt(progress, target);
        animator.addUpdateListener(a -> {
            progress = (int) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 48dp; resolveSize lets the parent's spec override it.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pulls the ring in by its stroke width so it stays inside the view: 96 px across with a 6
        // px stroke gives a radius of 42.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps 3.6 degrees per percent, so 25
        // becomes a quarter turn.
        canvas.drawArc(oval, -90, progress * 3.6f, false, arcPaint);
        // ascent is negative, so subtracting half of ascent plus descent centres the text
        // vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
