/*
 * Draws the labelled values as a line over a grid, scaled so the largest value touches the top
 * grid line. The area under the line is filled, the labels run along the bottom, and the points
 * are drawn last, above the line. setColors and setDataTotal store their values and redraw.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zd.app.pojo.PageViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of labelled values: the area under the line filled, a grid line per value step,
 * the labels along the bottom.
 */
public class LineChartView extends View {
    public List<PageViewData> data = new ArrayList<>();
    public int areaTopColor, areaBottomColor, lineColor, pointColor, gridColor, pointInnerColor, textColor, valueColor;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int areaTopColor, int areaBottomColor, int lineColor, int pointColor, int gridColor,
                          int pointInnerColor, int textColor, int valueColor) {
        this.areaTopColor = areaTopColor;
        this.areaBottomColor = areaBottomColor;
        this.lineColor = lineColor;
        this.pointColor = pointColor;
        this.gridColor = gridColor;
        this.pointInnerColor = pointInnerColor;
        this.textColor = textColor;
        this.valueColor = valueColor;
        invalidate();
    }

    public void setDataTotal(List<PageViewData> data) {
        // Copied, so changes to the caller's list don't affect the chart until it is set again.
        this.data = new ArrayList<>(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty list draws nothing, not even the grid.
        if (data.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // A 24dp margin on every side; w and h are the plot area inside it.
        float pad = 24 * density;
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        float max = 0;
        for (PageViewData d : data) {
            max = Math.max(max, d.getValue());
        }
        // When no value is positive, the scale becomes 1 so the division below never divides by
        // zero, and zero values sit on the bottom line.
        if (max <= 0) {
            max = 1;
        }
        paint.setTextSize(10 * density);
        paint.setStrokeWidth(density);
        paint.setColor(gridColor);
        // Five lines at quarter steps, from the top of the plot area down to its bottom.
        for (int i = 0; i <= 4; i++) {
            float y = pad + h * i / 4;
            canvas.drawLine(pad, y, pad + w, y, paint);
        }
        Path line = new Path(), area = new Path();
        int n = data.size();
        // Points are spread evenly: with w = 300 and 4 values they are 100 px apart. A single
        // value has step 0 and sits at the left edge.
        float step = n > 1 ? w / (n - 1) : 0;
        for (int i = 0; i < n; i++) {
            // With pad 24, h 200, max 100 and a value of 50, y = 24 + 200 - 100 = 124, halfway up.
            float x = pad + step * i, y = pad + h - h * data.get(i).getValue() / max;
            if (i == 0) {
                line.moveTo(x, y);
                // The area starts on the baseline under the first point, follows the line, and
                // closes back down to the baseline under the last point.
                area.moveTo(x, pad + h);
            }
            line.lineTo(x, y);
            area.lineTo(x, y);
            paint.setColor(textColor);
            // Each label starts half a margin to the left of its point and sits just above the
            // bottom edge of the view.
            canvas.drawText(data.get(i).getLabel(), x - pad / 2, getHeight() - pad / 4, paint);
        }
        area.lineTo(pad + step * (n - 1), pad + h);
        area.close();
        paint.setStyle(Paint.Style.FILL);
        // The fill is one solid colour.
        paint.setColor(areaBottomColor);
        canvas.drawPath(area, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(lineColor);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        // Each point is drawn as an outer dot with a smaller inner dot on top of it.
        for (int i = 0; i < n; i++) {
            float x = pad + step * i, y = pad + h - h * data.get(i).getValue() / max;
            paint.setColor(pointColor);
            canvas.drawCircle(x, y, 3 * density, paint);
            paint.setColor(pointInnerColor);
            canvas.drawCircle(x, y, 1.5f * density, paint);
        }
    }
}
