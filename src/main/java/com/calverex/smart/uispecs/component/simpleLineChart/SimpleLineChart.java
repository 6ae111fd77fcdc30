/*
 * Draws a one-row line chart onto a canvas from string values. Each setter stores its option and
 * calls invalidate, or requestLayout for the fixed size, so the next onDraw or onMeasure picks it
 * up. onDraw draws the x labels, the optional y labels, the shaded area, the line, and each dot
 * with its text, in that order. It places heights through valueY and column centres through
 * columnX. YAxisView reuses valueY and the two margins, so the two views line up when they are
 * equally tall and share the maximum and step count.
 */
package com.calverex.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line chart of one row of values: the x labels under their columns, the values joined by a line with the area
 * under it shaded, each value a dot with its number above it. Values run from 0 at the bottom of the plot to the
 * y-axis maximum at its top, in {@link #setYAxisNum(int)} steps (the scale {@link YAxisView} labels). Sizes are in dp.
 */
public class SimpleLineChart extends View {

    /** Space under the plot for the x labels and above it for the top value's number, in dp. */
    static final float BOTTOM_DP = 24f;
    static final float TOP_DP = 16f;

    /**
     * Draws both the line (stroke) and the dots (fill); onDraw switches its style between the two
     * and restores stroke at the end.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint xAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept as strings and parsed on every draw; an entry that does not parse as a float is skipped
     * but still holds its column.
     */
    private String[] points = new String[0];
    private String[] xItems = new String[0];
    private int pointColor = Color.BLUE;
    private int shadowColor = Color.BLUE;
    private float shadowOpacity = 0.2f;
    private float pointFontSize = 12f;
    private float xAxisFontSize = 12f;
    private float yAxisMax = 100f;
    private int yAxisNum = 5;
    private boolean yAxisShown = true;
    /**
     * Zero means no fixed size, so onMeasure takes the size offered by the parent.
     */
    private int widthDp;
    private int heightDp;
    /**
     * Zero means the view's width is split evenly over the longer of points and xItems.
     */
    private int intervalWidthDp;

    public SimpleLineChart(Context context) {
        this(context, null);
    }

    public SimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointTextPaint.setColor(Color.DKGRAY);
        xAxisPaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Density times dp with no rounding, e.g. 24dp at density 3 gives 72px.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setYAxisIsShow(boolean shown) {
        yAxisShown = shown;
        invalidate();
    }

    public void setPoints(String[] points) {
        // Null becomes an empty array so onDraw's loops can always read a length.
        this.points = points == null ? new String[0] : points;
        invalidate();
    }

    public void setXItem(String[] items) {
        xItems = items == null ? new String[0] : items;
        invalidate();
    }

    public void setPointColor(int color) {
        pointColor = color;
        invalidate();
    }

    public void setPointTextColor(int color) {
        pointTextPaint.setColor(color);
        invalidate();
    }

    public void setPointFontSize(float size) {
        pointFontSize = size;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    /** 0 (none) to 1 (the shadow colour as it is). */
    public void setShadowColorOpacity(float opacity) {
        shadowOpacity = opacity;
        invalidate();
    }

    public void setXAxisTextColor(int color) {
        xAxisPaint.setColor(color);
        invalidate();
    }

    public void setXAxisFontSize(float size) {
        xAxisFontSize = size;
        invalidate();
    }

    public void setYAxisMax(float max) {
        yAxisMax = max;
        invalidate();
    }

    public void setYAxisNum(int num) {
        yAxisNum = num;
        invalidate();
    }

    /** The width of one column, in dp. */
    public void setXAxisintervalWidth(int width) {
        intervalWidthDp = width;
        invalidate();
    }

    public void setWidth(int width) {
        widthDp = width;
        requestLayout();
    }

    public void setHeight(int height) {
        heightDp = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed dp size wins over the parent's spec whatever its mode, truncated to whole
        // pixels.
        int width = widthDp > 0 ? (int) dp(widthDp) : MeasureSpec.getSize(widthMeasureSpec);
        int height = heightDp > 0 ? (int) dp(heightDp) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** The y of a value: 0 at the bottom of the plot, the maximum at its top. */
    static float valueY(float value, float max, float top, float bottom) {
        // Linear from bottom (value 0) to top (value max), e.g. max 100, top 48, bottom 348: value
        // 50 gives 348 - 300*50/100 = 198. Values are not clamped, so one above max lands above
        // top. A max of zero or less puts everything on bottom instead of dividing by it.
        return max <= 0f ? bottom : bottom - (bottom - top) * value / max;
    }

    private float columnX(int index) {
        // Column centres, e.g. width 300 with 3 points and 2 labels gives columns of 100 and index
        // 1 at x 150; max(1, …) keeps an empty chart from dividing by zero.
        float column = intervalWidthDp > 0 ? dp(intervalWidthDp)
                : (float) getWidth() / Math.max(1, Math.max(points.length, xItems.length));
        return column * index + column / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = dp(TOP_DP);
        // The plot runs between these two y's; the margins leave room for the x labels and the top
        // dot's number.
        float bottom = getHeight() - dp(BOTTOM_DP);
        xAxisPaint.setTextSize(dp(xAxisFontSize));
        xAxisPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xItems.length; i++) {
            // The baseline is a third of the bottom margin above the view's edge, 8dp with the
            // 24dp margin, so labels sit inside that margin.
            canvas.drawText(xItems[i], columnX(i), getHeight() - dp(BOTTOM_DP) / 3f, xAxisPaint);
        }
        if (yAxisShown) {
            xAxisPaint.setTextAlign(Paint.Align.LEFT);
            // The yAxisNum > 0 test keeps the division below from running with zero steps; max 100
            // in 5 steps gives labels 0, 20, 40, 60, 80, 100.
            for (int step = 0; step <= yAxisNum && yAxisNum > 0; step++) {
                float value = yAxisMax * step / yAxisNum;
                // The baseline is the value's own y, so each label sits just above its level at
                // the left edge.
                canvas.drawText(YAxisView.label(value), 0f, valueY(value, yAxisMax, top, bottom), xAxisPaint);
            }
        }
        Path line = new Path();
        Path shadow = new Path();
        int drawn = 0;
        float lastX = 0f;
        // drawn counts parsed values, so the first one that parses starts both paths even if
        // earlier entries were skipped. A skipped entry leaves a straight segment across its
        // column.
        for (int i = 0; i < points.length; i++) {
            float value;
            try {
                value = Float.parseFloat(points[i]);
            } catch (NumberFormatException e) {
                continue;
            }
            float x = columnX(i);
            float y = valueY(value, yAxisMax, top, bottom);
            if (drawn == 0) {
                line.moveTo(x, y);
                // The shaded area starts on the plot's bottom under the first point and then
                // climbs to it.
                shadow.moveTo(x, bottom);
            } else {
                line.lineTo(x, y);
            }
            shadow.lineTo(x, y);
            lastX = x;
            drawn++;
        }
        // With no parseable value only the labels are drawn.
        if (drawn == 0) {
            return;
        }
        // Dropping back to the bottom under the last point and closing makes the area under the
        // line a filled polygon.
        shadow.lineTo(lastX, bottom);
        shadow.close();
        shadowPaint.setColor(shadowColor);
        // Set after setColor, which would otherwise supply its own alpha; opacity is clamped to
        // 0..1, so 0.2 gives alpha 51.
        shadowPaint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, shadowOpacity))));
        canvas.drawPath(shadow, shadowPaint);
        linePaint.setColor(pointColor);
        linePaint.setStrokeWidth(dp(2f));
        canvas.drawPath(line, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        pointTextPaint.setTextSize(dp(pointFontSize));
        pointTextPaint.setTextAlign(Paint.Align.CENTER);
        // A second pass draws dots and numbers after the line so they sit on top of it.
        for (int i = 0; i < points.length; i++) {
            float value;
            try {
                value = Float.parseFloat(points[i]);
            } catch (NumberFormatException e) {
                continue;
            }
            float y = valueY(value, yAxisMax, top, bottom);
            canvas.drawCircle(columnX(i), y, dp(3f), linePaint);
            // The text is the string as given, so "42.50" shows as written, 6dp above the dot's
            // centre.
            canvas.drawText(points[i], columnX(i), y - dp(6f), pointTextPaint);
        }
        // Restores stroke so the next draw starts with the line style.
        linePaint.setStyle(Paint.Style.STROKE);
    }
}
