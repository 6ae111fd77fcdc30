/*
 * Draws a chart's y labels in a separate column. It uses MultiLineChart's static TOP_DP, bottomDp,
 * range and valueY, so each label lands at the height of the chart's grid line for that value when
 * both views get the same y labels, x labels, x font size and height. The x labels are not drawn
 * here; they only set how tall the band under the plot is. The width is taken straight from the
 * parent's measure spec.
 */
package com.calverex.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The y labels of a {@link MultiLineChart} beside it, each level with its value on the chart's scale, and the y axis
 * line at its right edge; the x labels and their font only size the band under the plot, as the chart's.
 */
public class YAxisView extends View {

    private final Paint axisPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] xItems = new String[0];
    private String[] yItems = new String[0];
    private float xAxisFontSize = 12f;
    private float yAxisFontSize = 12f;
    /**
     * Height in dp; 0 or less leaves the height to the parent's measure spec.
     */
    private float heightDp;

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.GRAY);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setAxisLineColor(int color) {
        axisPaint.setColor(color);
        invalidate();
    }

    public void setXItem(String[] items) {
        // invalidate rather than requestLayout, because the x labels move only the plot's bottom,
        // not this view's size.
        xItems = items == null ? new String[0] : items;
        invalidate();
    }

    public void setXAxisFontSize(float size) {
        xAxisFontSize = size;
        invalidate();
    }

    public void setYItem(String[] items) {
        yItems = items == null ? new String[0] : items;
        invalidate();
    }

    public void setYAxisTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setYAxisFontSize(float size) {
        yAxisFontSize = size;
        invalidate();
    }

    public void setHeight(float height) {
        heightDp = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightDp > 0f ? (int) dp(heightDp) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = dp(MultiLineChart.TOP_DP);
        float bottom = getHeight() - dp(MultiLineChart.bottomDp(xItems, xAxisFontSize));
        // Drawn at width - 1 so the one-pixel line falls inside the view instead of just past its
        // right edge.
        canvas.drawLine(getWidth() - 1f, top, getWidth() - 1f, bottom, axisPaint);
        float[] range = MultiLineChart.range(yItems);
        textPaint.setTextSize(dp(yAxisFontSize));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (String item : yItems) {
            try {
                // At density 1, with labels 0 to 100, height 200 and x font 12: top is 16, bottom
                // is 176, and label 50 lands at 96.
                float y = MultiLineChart.valueY(Float.parseFloat(item), range, top, bottom);
                // Right-aligned 4 dp left of the axis; adding a third of the text size lowers the
                // baseline so the digits sit roughly centred on their level.
                canvas.drawText(item, getWidth() - dp(4f), y + textPaint.getTextSize() / 3f, textPaint);
            } catch (NumberFormatException | NullPointerException e) {
                // a label that is no number has no place on the scale
            }
        }
    }
}
