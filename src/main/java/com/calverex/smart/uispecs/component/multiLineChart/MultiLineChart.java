package com.calverex.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.Map;

/**
 * A chart of several lines over the same x labels: each line (a key of the points map) in its colour of the colour
 * map, its values on the scale the y labels span (lowest label at the bottom, highest at the top), the x axis line,
 * the grid at each y label when shown, each value written by its point when tips are shown, and the y unit at the
 * top. Every {@link #setXAxisInterval(int)}-th x label is drawn. Sizes are in dp; {@link YAxisView} draws the labels.
 */
public class MultiLineChart extends View {

    static final float TOP_DP = 16f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint xTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint yTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map<String, String[]> pointsMap = Collections.emptyMap();
    private Map<String, String> colorMap = Collections.emptyMap();
    private String[] xItems = new String[0];
    private String[] yItems = new String[0];
    private String yAxisUnit;
    private boolean showGrid;
    private boolean showTips;
    private int xAxisInterval = 1;
    private float xAxisPerWidth;
    private float xAxisFontSize = 12f;
    private float yAxisFontSize = 12f;
    private float widthDp;
    private float heightDp;

    public MultiLineChart(Context context) {
        this(context, null);
    }

    public MultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        gridPaint.setColor(Color.LTGRAY);
        xTextPaint.setColor(Color.GRAY);
        yTextPaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The band under the plot the x labels take, in dp: two lines of their font. */
    static float bottomDp(String[] xItems, float xAxisFontSize) {
        return xItems.length == 0 ? 0f : xAxisFontSize * 2f;
    }

    /** The lowest and highest y label; {0, 0} when there is none that reads as a number. */
    static float[] range(String[] yItems) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (String item : yItems) {
            try {
                float value = Float.parseFloat(item);
                min = Math.min(min, value);
                max = Math.max(max, value);
            } catch (NumberFormatException | NullPointerException e) {
                // a label that is no number takes no part in the scale
            }
        }
        return min > max ? new float[]{0f, 0f} : new float[]{min, max};
    }

    /** The y of a value on the scale the labels span, between the plot's top and bottom. */
    static float valueY(float value, float[] range, float top, float bottom) {
        float span = range[1] - range[0];
        return span <= 0f ? bottom : bottom - (bottom - top) * (value - range[0]) / span;
    }

    public void setAxisLineColor(int color) {
        axisPaint.setColor(color);
        invalidate();
    }

    public void setGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setIsShowGrid(boolean isShowGrid) {
        showGrid = isShowGrid;
        invalidate();
    }

    public void setIsShowTips(boolean isShowTips) {
        showTips = isShowTips;
        invalidate();
    }

    /** Each line's colour ("#RRGGBB"...) by its key. */
    public void setPointsColorMap(Map<String, String> colorMap) {
        this.colorMap = colorMap == null ? Collections.<String, String>emptyMap() : colorMap;
        invalidate();
    }

    /** Each line's values by its key, one a column. */
    public void setPointsMap(Map<String, String[]> pointsMap) {
        this.pointsMap = pointsMap == null ? Collections.<String, String[]>emptyMap() : pointsMap;
        invalidate();
    }

    public void setXAxisInterval(int xAxisInterval) {
        this.xAxisInterval = xAxisInterval;
        invalidate();
    }

    /** The width of one column, in dp. */
    public void setXAxisPerWidth(float xAxisPerWidth) {
        this.xAxisPerWidth = xAxisPerWidth;
        requestLayout();
    }

    public void setXItem(String[] items) {
        xItems = items == null ? new String[0] : items;
        requestLayout();
    }

    public void setYItem(String[] items) {
        yItems = items == null ? new String[0] : items;
        invalidate();
    }

    public void setYAxisUnit(String unit) {
        yAxisUnit = unit;
        invalidate();
    }

    public void setXAxisTextColor(int color) {
        xTextPaint.setColor(color);
        invalidate();
    }

    public void setXAxisFontSize(float size) {
        xAxisFontSize = size;
        invalidate();
    }

    public void setYAxisTextColor(int color) {
        yTextPaint.setColor(color);
        invalidate();
    }

    public void setYAxisFontSize(float size) {
        yAxisFontSize = size;
        invalidate();
    }

    public void setWidth(float width) {
        widthDp = width;
        requestLayout();
    }

    public void setHeight(float height) {
        heightDp = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.max(dp(widthDp), dp(xAxisPerWidth) * xItems.length);
        if (width <= 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = heightDp > 0f ? (int) dp(heightDp) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float columnX(int index, int columns) {
        float column = xAxisPerWidth > 0f ? dp(xAxisPerWidth) : (float) getWidth() / Math.max(1, columns);
        return column * index + column / 2f;
    }

    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return Float.NaN;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = dp(TOP_DP);
        float bottom = getHeight() - dp(bottomDp(xItems, xAxisFontSize));
        float[] range = range(yItems);
        int columns = xItems.length;
        for (String[] values : pointsMap.values()) {
            columns = Math.max(columns, values == null ? 0 : values.length);
        }
        if (showGrid) {
            for (String item : yItems) {
                float value = parse(item);
                if (!Float.isNaN(value)) {
                    float y = valueY(value, range, top, bottom);
                    canvas.drawLine(0f, y, getWidth(), y, gridPaint);
                }
            }
        }
        canvas.drawLine(0f, bottom, getWidth(), bottom, axisPaint);
        xTextPaint.setTextSize(dp(xAxisFontSize));
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        int every = Math.max(1, xAxisInterval);
        for (int i = 0; i < xItems.length; i += every) {
            canvas.drawText(xItems[i], columnX(i, columns), bottom + dp(xAxisFontSize) * 1.4f, xTextPaint);
        }
        yTextPaint.setTextSize(dp(yAxisFontSize));
        if (yAxisUnit != null) {
            canvas.drawText(yAxisUnit, dp(2f), dp(yAxisFontSize), yTextPaint);
        }
        linePaint.setStrokeWidth(dp(2f));
        for (Map.Entry<String, String[]> line : pointsMap.entrySet()) {
            String[] values = line.getValue();
            if (values == null) {
                continue;
            }
            int color = Color.GRAY;
            try {
                color = Color.parseColor(colorMap.get(line.getKey()));
            } catch (IllegalArgumentException | NullPointerException e) {
                // a line without a colour of its own is drawn grey
            }
            linePaint.setColor(color);
            linePaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < values.length; i++) {
                float value = parse(values[i]);
                if (Float.isNaN(value)) {
                    started = false;
                    continue;
                }
                float x = columnX(i, columns);
                float y = valueY(value, range, top, bottom);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            yTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < values.length; i++) {
                float value = parse(values[i]);
                if (Float.isNaN(value)) {
                    continue;
                }
                float y = valueY(value, range, top, bottom);
                canvas.drawCircle(columnX(i, columns), y, dp(2.5f), linePaint);
                if (showTips) {
                    canvas.drawText(values[i], columnX(i, columns), y - dp(5f), yTextPaint);
                }
            }
            yTextPaint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
