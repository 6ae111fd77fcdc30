/*
 * Draws right-aligned number labels against the right edge of its own width, one per step from 0
 * to the maximum inclusive. It uses the chart's valueY and margins, so each label matches the
 * chart's height for that value when both views are equally tall. Its maximum and step count are
 * separate copies, so callers set them on both views.
 */
package com.calverex.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The y labels of a {@link SimpleLineChart} beside it: 0 to the maximum in its steps, level with the chart's scale. */
public class YAxisView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Must match the chart's own yAxisMax and yAxisNum for the labels to line up with its plot.
     */
    private float yAxisMax = 100f;
    private int yAxisNum = 5;
    private float fontSize = 12f;
    private int heightDp;

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
    }

    /**
     * Density times dp with no rounding.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** A value as a label: whole numbers without a fraction. */
    static String label(float value) {
        // Whole values drop the fraction, e.g. 20.0 gives "20" while 12.5 stays "12.5"; the
        // chart's in-plot y labels use this too.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    public void setYAxisMax(float max) {
        yAxisMax = max;
        invalidate();
    }

    public void setYAxisNum(int num) {
        yAxisNum = num;
        invalidate();
    }

    public void setYAxisTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setYAxisFontSize(float size) {
        fontSize = size;
        invalidate();
    }

    public void setHeight(int height) {
        heightDp = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height can be fixed; the width is always the parent's offer.
        int height = heightDp > 0 ? (int) dp(heightDp) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or negative steps draw nothing, which also avoids dividing by zero below.
        if (yAxisNum <= 0) {
            return;
        }
        textPaint.setTextSize(dp(fontSize));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float top = dp(SimpleLineChart.TOP_DP);
        float bottom = getHeight() - dp(SimpleLineChart.BOTTOM_DP);
        for (int step = 0; step <= yAxisNum; step++) {
            float value = yAxisMax * step / yAxisNum;
            // Moves the baseline down a third of the text size so the label's middle sits roughly
            // level with the value's y.
            float y = SimpleLineChart.valueY(value, yAxisMax, top, bottom) + textPaint.getTextSize() / 3f;
            // Right-aligned 4dp in from the right edge, next to the chart.
            canvas.drawText(label(value), getWidth() - dp(4f), y, textPaint);
        }
    }
}
