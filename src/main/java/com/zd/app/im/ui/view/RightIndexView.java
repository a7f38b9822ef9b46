/*
 * Draws index letters in equal-height rows and turns touches into the letter under the finger.
 * onMeasure sizes the view from the text size and the letter count, onDraw darkens mCurrent, and
 * onTouchEvent maps the touch height to an index. That index is reported to the listener each time
 * it changes and once more on release. showCenterTip and scrollToPosition are helpers a listener
 * can call; mapping a letter to a list position is left to the caller.
 */
package com.zd.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index beside a contact list: touching or dragging over it reports the letter under the finger.
 */
public class RightIndexView extends View {

    /** Reports the touched letter; isTouching is false once the finger is lifted. */
    public interface OnRightTouchMoveListener {
        void onRightTouchMove(int position, String letter, boolean isTouching);
    }

    /**
     * A separate copy, so changing the list passed to setData afterwards has no effect here.
     */
    private final List<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRightTouchMoveListener mListener;
    /**
     * The index under the finger, or -1 when nothing is touched; it both darkens a letter and
     * stops repeat reports of the same one.
     */
    private int mCurrent = -1;

    public RightIndexView(Context context) {
        this(context, null);
    }

    public RightIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** The default index: A to Z, then "#". */
    public void initIndex() {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        setData(letters);
    }

    /**
     * null clears the index. requestLayout is needed because the measured height depends on the
     * letter count.
     */
    public void setData(List<String> letters) {
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        requestLayout();
        invalidate();
    }

    public void setOnRightTouchMoveListener(OnRightTouchMoveListener listener) {
        mListener = listener;
    }

    /** Shows the letter in the tip while touching, hides the tip afterwards. */
    public void showCenterTip(String letter, boolean isTouching, CenterTipView tip) {
        if (tip == null) {
            return;
        }
        if (isTouching) {
            tip.setText(letter);
            tip.setVisibility(VISIBLE);
        } else {
            tip.setVisibility(INVISIBLE);
        }
    }

    /** Brings the row at position to the top of the list. */
    public void scrollToPosition(int position, RecyclerView list, LinearLayoutManager layoutManager) {
        if (layoutManager != null) {
            // An offset of 0 puts the row at the very top, whereas RecyclerView.scrollToPosition
            // only scrolls as far as needed to show it; the layout manager is used whenever one is
            // given.
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (list != null) {
            list.scrollToPosition(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is two text sizes and each letter gets 1.5. For example, 33px text gives 66px
        // of width, and 27 letters give 1336px of height; an empty list still measures one row.
        int width = (int) (mPaint.getTextSize() * 2);
        int height = (int) (mPaint.getTextSize() * 1.5f * Math.max(mLetters.size(), 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // Rows share the actual height, which can differ from the measured one. The baseline sits
        // a third of the text size below each row's centre, so each glyph appears roughly centred.
        float cell = getHeight() / (float) mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mCurrent ? Color.BLACK : Color.GRAY);
            canvas.drawText(mLetters.get(i), getWidth() / 2f, cell * i + cell / 2f + mPaint.getTextSize() / 3f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without letters, or before layout, there is nothing to map, and this also avoids
        // dividing by a zero height.
        if (mLetters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // The touch height is scaled to a row, so y 500 on a 1350px view with 27 letters gives
        // index 10. The clamp keeps drags above or below the view on the first or last letter.
        int index = (int) (event.getY() / getHeight() * mLetters.size());
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter is reported, so moving within one row does not call the
                // listener again.
                if (index != mCurrent) {
                    mCurrent = index;
                    if (mListener != null) {
                        mListener.onRightTouchMove(index, mLetters.get(index), true);
                    }
                    invalidate();
                }
                // Returning true on the down event claims the gesture, so the following moves and
                // the release come here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the letter under the finger is reported with isTouching false, even
                // if it was the last one reported, so a tip can be hidden.
                if (mListener != null) {
                    mListener.onRightTouchMove(index, mLetters.get(index), false);
                }
                mCurrent = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
