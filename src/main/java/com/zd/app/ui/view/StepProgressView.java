/*
 * A custom view that draws stepCount numbered circles in equal-width cells along one row, filling
 * the first currentStep of them blue and the rest light gray. setCurrentStep stores the step and
 * requests a redraw, and onDraw recomputes all geometry from the current size.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of numbered steps; the steps up to the current one are drawn highlighted.
 */
public class StepProgressView extends View {

    public int stepCount = 4;
    public int currentStep = 1;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepProgressView(Context context) {
        super(context);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentStep(int step) {
        currentStep = step;
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 400 px, height 64 px and 4 steps, each cell is 100 px wide and r is about
        // 21.3 px, so the first circle is centered at x 50.
        float cell = getWidth() / (float) stepCount, r = getHeight() / 3f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r);
        for (int i = 0; i < stepCount; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            // Indexes below currentStep are highlighted: currentStep 2 colors circles 1 and 2.
            paint.setColor(i < currentStep ? Color.parseColor("#3F8EF7") : Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy + r / 3, paint);
        }
    }
}
