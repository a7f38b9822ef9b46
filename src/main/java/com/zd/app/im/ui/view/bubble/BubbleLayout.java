/*
 * A RelativeLayout that paints a speech-bubble background, with an arrow on one side, behind its
 * children. The constructor reads sizes, colours, stroke and arrow side from XML attributes, then
 * widens the padding by the arrow depth and stroke so the children sit inside the bubble body.
 * Each onLayout rebuilds a normal and a pressed drawable sized to the whole view. dispatchDraw
 * paints one of them, chosen by pressState, before the children. onTouchEvent flips pressState and
 * invalidates, so the other drawable is painted.
 */
package com.zd.app.im.ui.view.bubble;

import com.zd.app.xsyimlibray.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;


import core.common.app.im.ui.view.bubble.BubbleDrawable;

public class BubbleLayout extends RelativeLayout {
    public BubbleDrawable normalDrawable;
    public BubbleDrawable pressedDrawable;

    public StateListDrawable stateDrawable;
    // arrow width
    public float arrowWidth;
    // arrow height
    public float arrowHeight;
    // corners radius
    public float cornersRadius;
    // arrow offset left/right/top/bottom
    public float arrowPosition;
    // bubble color
    public int bubbleColor;
    public int bubblePressColor;
    //bubble border width
    public float strokeWidth;
    // bubble border color
    public int strokeColor;
    //arrow direction,Left/Right/Top/Bottom
    public ArrowDirection arrowDirection;

    /**
     * Shared by every instance and read only in the constructor, so changing it affects only
     * layouts built afterward. A negative width adds no stroke to the padding, because the padding
     * methods add stroke only when it is above zero.
     */
    public static float defaultStrokeWidth = -1;

    /**
     * 0 paints normalDrawable and any other value paints pressedDrawable; only onTouchEvent
     * changes it.
     */
    public int pressState=0;

    public BubbleLayout(Context context) {

        this(context, null, 0);

    }

    public BubbleLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes not set in XML fall back to the defaults given in each get call below,
        // converted from dp with dpToPx where they are sizes.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleLayout);

        arrowWidth = a.getDimension(R.styleable.BubbleLayout_bl_arrowWidth, dpToPx(8, context));// default:8dp
        arrowHeight = a.getDimension(R.styleable.BubbleLayout_bl_arrowHeight, dpToPx(8, context));// default:8dp
        cornersRadius = a.getDimension(R.styleable.BubbleLayout_bl_cornersRadius, 0f);// default:0dp
        arrowPosition = a.getDimension(R.styleable.BubbleLayout_bl_arrowPosition, dpToPx(12, context));// default:12dp

        bubbleColor = a.getColor(R.styleable.BubbleLayout_bl_bubbleColor, Color.WHITE);
        bubblePressColor =a.getColor(R.styleable.BubbleLayout_bl_bubbleColor_press,
                ContextCompat.getColor(getContext(), R.color.default_background_color));
        strokeWidth = a.getDimension(R.styleable.BubbleLayout_bl_strokeWidth, defaultStrokeWidth);
        strokeColor = a.getColor(R.styleable.BubbleLayout_bl_strokeColor, Color.GRAY);

        // With no bl_arrowDirection attribute the arrow points LEFT.
        arrowDirection = ArrowDirection.fromInt(a.getInt(R.styleable.BubbleLayout_bl_arrowDirection, ArrowDirection.LEFT.getValue()));

        // Releases the TypedArray, so no attribute may be read from it after this line.
        a.recycle();

        // Must run after the fields above are set, since the padding depends on arrowDirection,
        // the arrow size and strokeWidth; padding from XML is kept and these amounts are added on
        // top.
        addArrowPadding();
    }

    /**
     * Builds both bubble drawables over the same rectangle; they differ only in fill colour. An
     * inverted rectangle, with end before start, returns early and leaves the previous drawables
     * in place. onLayout passes (0, width, 0, height), so the bubble covers the whole view,
     * padding included.
     */
    public final void createDrawables(int startX, int endX, int startY, int endY) {
        if (endX < startX || endY < startY) {

            return;

        }

        RectF rect = new RectF(startX, startY, endX, endY);

        normalDrawable = new BubbleDrawable(rect, arrowWidth, cornersRadius, arrowHeight, arrowPosition, strokeWidth, strokeColor, bubbleColor, arrowDirection);
        pressedDrawable = new BubbleDrawable(rect, arrowWidth, cornersRadius, arrowHeight, arrowPosition, strokeWidth, strokeColor, bubblePressColor, arrowDirection);
        stateDrawable = new StateListDrawable();
        // The negated state matches any state set without pressed, so this entry covers the normal
        // look.
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
    }
    /**
     * The density ratio keeps its fraction. At 480 dpi, 480 / 160 = 3, so 8dp gives 24px. At 240
     * dpi the ratio is 1.5, so 8dp gives 12px.
     */
    public static float dpToPx(float dp, Context context) {

        int density = context.getResources().getDisplayMetrics().densityDpi;

        // fractional scale factor (float division)
        return dp * ((float) density / DisplayMetrics.DENSITY_DEFAULT);

    }

    /**
     * Adds the arrow depth only on the arrow's side, using width for LEFT or RIGHT and height for
     * TOP or BOTTOM, and adds the stroke on all four sides. Example: arrow LEFT, arrowWidth 24.6,
     * stroke 2 and padding 10 on every side give left (int)(10 + 24.6) = 34, then 36, and 12 on
     * the other three sides.
     */
    public final void addArrowPadding() {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        switch (arrowDirection) {
            case LEFT:
                left = (int) (left + arrowWidth);
                break;
            case RIGHT:
                right = (int) (right + arrowWidth);
                break;
            case TOP:
                top = (int) (top + arrowHeight);
                break;
            case BOTTOM:
                bottom = (int) (bottom + arrowHeight);
                break;
            default:
        }

        if (strokeWidth > 0) {
            left = (int) (left + strokeWidth);
            right = (int) (right + strokeWidth);
            top = (int) (top + strokeWidth);
            bottom = (int) (bottom + strokeWidth);
        }

        setPadding(left, top, right, bottom);
    }

    /**
     * Subtracts what addArrowPadding added for the current arrowDirection, arrow size and
     * strokeWidth. It must run before any of those fields change, or the amount taken off differs
     * from the amount that was added.
     */
    public final void removeArrowPadding() {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        switch (arrowDirection) {
            case LEFT:
                left = (int) (left - arrowWidth);
                break;
            case RIGHT:
                right = (int) (right - arrowWidth);
                break;
            case TOP:
                top = (int) (top - arrowHeight);
                break;
            case BOTTOM:
                bottom = (int) (bottom - arrowHeight);
                break;
            default:
        }

        if (strokeWidth > 0) {
            left = (int) (left - strokeWidth);
            right = (int) (right - strokeWidth);
            top = (int) (top - strokeWidth);
            bottom = (int) (bottom - strokeWidth);
        }

        setPadding(left, top, right, bottom);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (normalDrawable != null) {
            if (pressState==0)
                normalDrawable.draw(canvas);
            else
                pressedDrawable.draw(canvas);
        }

        super.dispatchDraw(canvas);
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {

        // Order matters here: padding for the old side is removed before the field changes, and
        // padding for the new side is added after. The drawables pick up the new direction only
        // when onLayout rebuilds them.
        this.removeArrowPadding();

        this.arrowDirection = arrowDirection;

        this.addArrowPadding();

        return this;

    }

    public ArrowDirection getArrowDirection() {

        return this.arrowDirection;

    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public float getCornersRadius() {
        return cornersRadius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        createDrawables(0,getWidth(),0,getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                pressState=1;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pressState=0;
                invalidate();
                break;
            default:
                pressState=0;
                invalidate();
                break;

        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it once for the fill, the
     * pressed fill and the stroke, so pressing no longer changes the colour. The new colours reach
     * the drawables when createDrawables next runs from onLayout.
     */
    public void setBgColor(@ColorRes int  color) {
        bubbleColor = ContextCompat.getColor(getContext(),color);
        bubblePressColor = ContextCompat.getColor(getContext(),color);
        strokeColor = ContextCompat.getColor(getContext(),color);
        invalidate();
    }
}
