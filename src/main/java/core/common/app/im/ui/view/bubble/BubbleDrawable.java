/*
 * A speech-bubble background whose outline is built once, in the constructor, from a fixed
 * bounding rect and never changes afterwards. buildPath joins a closed triangle (the arrow) and a
 * rounded rectangle (the body) into one Path. The arrow sits on the side named by arrowDirection,
 * and the body is the rect shrunk by the arrow's depth on that side. draw fills that path, then
 * outlines it when a stroke was requested. Alpha and colour filter act on the prebuilt paints, and
 * the intrinsic size is the rect's size.
 */
package core.common.app.im.ui.view.bubble;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.zd.app.im.ui.view.bubble.ArrowDirection;

/**
 * Speech bubble for BubbleLayout: a rounded rectangle with a triangular arrow on one side, filled
 * with the bubble colour and outlined with the stroke when the stroke width is positive.
 */
public class BubbleDrawable extends Drawable {
    /**
     * The whole bubble, arrow included, is drawn inside this rect, and it also gives the intrinsic
     * size.
     */
    private final RectF rect;
    private final float arrowWidth;
    private final float cornersRadius;
    private final float arrowHeight;
    /**
     * Offset of the arrow's base along its side: from rect.top for LEFT and RIGHT, from rect.left
     * for TOP and BOTTOM.
     */
    private final float arrowPosition;
    private final float strokeWidth;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null when strokeWidth is zero or negative; draw and setAlpha test for null before using it.
     */
    private final Paint strokePaint;
    private final Path path = new Path();
    private final ArrowDirection arrowDirection;

    public BubbleDrawable(RectF rect, float arrowWidth, float cornersRadius, float arrowHeight, float arrowPosition,
                          float strokeWidth, int strokeColor, int bubbleColor, ArrowDirection arrowDirection) {
        this.rect = rect;
        this.arrowWidth = arrowWidth;
        this.cornersRadius = cornersRadius;
        this.arrowHeight = arrowHeight;
        this.arrowPosition = arrowPosition;
        this.strokeWidth = strokeWidth;
        this.arrowDirection = arrowDirection;
        fillPaint.setColor(bubbleColor);
        if (strokeWidth > 0) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
        } else {
            strokePaint = null;
        }
        // The path depends only on final fields, so it is built once here, and later draws reuse
        // it.
        buildPath();
    }

    /**
     * For LEFT and RIGHT, arrowWidth is the arrow's depth and arrowHeight its span; for TOP and
     * BOTTOM the two swap roles.
     */
    private void buildPath() {
        RectF body = new RectF(rect);
        // Example, LEFT with rect (0,0,200,100), arrowWidth 10, arrowHeight 20 and arrowPosition
        // 30: the body's left becomes 10, the tip is at (0,40) and the base runs from (10,30) to
        // (10,50).
        switch (arrowDirection) {
            case LEFT:
                body.left += arrowWidth;
                path.moveTo(rect.left, rect.top + arrowPosition + arrowHeight / 2);
                path.lineTo(body.left, rect.top + arrowPosition);
                path.lineTo(body.left, rect.top + arrowPosition + arrowHeight);
                break;
            case RIGHT:
                body.right -= arrowWidth;
                path.moveTo(rect.right, rect.top + arrowPosition + arrowHeight / 2);
                path.lineTo(body.right, rect.top + arrowPosition);
                path.lineTo(body.right, rect.top + arrowPosition + arrowHeight);
                break;
            case TOP:
                body.top += arrowHeight;
                path.moveTo(rect.left + arrowPosition + arrowWidth / 2, rect.top);
                path.lineTo(rect.left + arrowPosition, body.top);
                path.lineTo(rect.left + arrowPosition + arrowWidth, body.top);
                break;
            case BOTTOM:
            // Any direction other than LEFT, RIGHT or TOP is drawn as BOTTOM.
            default:
                body.bottom -= arrowHeight;
                path.moveTo(rect.left + arrowPosition + arrowWidth / 2, rect.bottom);
                path.lineTo(rect.left + arrowPosition, body.bottom);
                path.lineTo(rect.left + arrowPosition + arrowWidth, body.bottom);
                break;
        }
        // Closing the triangle first makes it its own contour, so the rounded rect added next
        // starts a separate contour.
        path.close();
        // The body is added clockwise after the triangle, and the fill paints both contours
        // together.
        path.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill goes first so that the outline is drawn on top of it.
        canvas.drawPath(path, fillPaint);
        if (strokePaint != null) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        if (strokePaint != null) {
            strokePaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The rounded corners and the space around the arrow stay transparent, so the drawable is
        // never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The cast to int drops the fraction: a width of 120.7 reports 120.
        return (int) rect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) rect.height();
    }
}
