/*
 * Runs a ValueAnimator from 0 to number over duration milliseconds and writes each frame's value
 * as text, then calls onEnd when the animation finishes. Both number and duration are read when
 * start runs.
 */
package com.zd.app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that counts up from 0 to a number (setNumber, then start), showing two decimals, and
 * tells its OnEndListener when it has arrived.
 */
public class CountView extends AppCompatTextView {

    public float number;
    /**
     * Milliseconds, read by start; a change made afterwards only affects the next run.
     */
    public long duration = 1000;
    public OnEndListener onEnd;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setOnEnd(OnEndListener onEnd) {
        this.onEnd = onEnd;
    }

    public void start() {
        // Reads number at call time, so setNumber must come first; with the default of 0 the text
        // stays at 0.00.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        // Uses the default locale's format, so 12.5 shows as 12.50, or with a comma as the
        // separator in some locales.
        animator.addUpdateListener(a -> setText(String.format("%.2f", (Float) a.getAnimatedValue())));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (onEnd != null) onEnd.onEnd();
            }
        });
        animator.start();
    }

    public interface OnEndListener {
        void onEnd();
    }
}
