/*
 * Draws a smoothed temperature curve above a row of x-axis labels and colors each shown value by
 * the temperature band it falls in. Callers configure it through its setters before layout:
 * setYItem fixes the vertical scale, setXItem and setPoints supply the columns and values, and
 * setxIntervalNum picks which columns get a label and a dot. onMeasure turns the sizes into pixels
 * and works out the axis height. onDraw maps each value to a pixel row with the same formula
 * YAxisView uses, so with equal height and labels the curve lines up with that view's bands.
 * Labels and values are strings parsed with Float.valueOf, so a non-numeric entry throws
 * NumberFormatException.
 */
package com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CurveLineChart extends View {

    private Context mContext;
    //外部设置的宽度(dp)
    private int mOutsideWidth;
    //外部设置的高度(dp)
    private int mOutsideHeight;
    //view宽度
    private int mWidth;
    //view高度
    private int mHeight;
    //y轴高度
    private int mYAxisHeight;
    //底部高度
    private final static int mBottomHeight = 40;


    //y轴刻度
    private String[] mYAxis = new String[]{};
    //y轴字号
    private float mYAxisFontSize = 14;
    //x轴坐标
    private String[] mXAxis = new String[]{};
    //x轴字体颜色
    private int mXAxisTextColor = Color.parseColor("#8E9091");
    //x轴字号
    private float mXAxisFontSize = 14;
    //数值点颜色
    private int mPointColor = Color.parseColor("#8E9091");
    //数值点
    private String[] mPoints = new String[]{};

    //正常体温点颜色
    private int mPointNormalTextColor = Color.parseColor("#09D672");
    //低烧体温点颜色
    private int mPointLowFeverTextColor = Color.parseColor("#FFBD4F");
    //高烧体温点颜色
    private int mPointHighFeverTextColor = Color.parseColor("#ED5657");
    //其他体温点颜色（低于正常体温最小值）
    private int mPointOtherTextColor = Color.parseColor("#000000");
    //数值点字号
    private float mPointFontSize = 14;

    //坐标轴Paint
    private Paint mXAxisPaint = new Paint();
    //点集合
    private List<PointF> mPointFs = new ArrayList();
    //折线点画笔
    private Paint mLinePaint = new Paint();
    //圆点画笔
    private Paint mPointPaint = new Paint();
    //圆点内圈画笔
    private Paint mPointPaint1 = new Paint();
    //折线上方数值画笔
    private Paint mLineTextPaint = new Paint();
    private static final float mStrokeWidth = 2;
    /**
     * Radius in dp of the white outer dot; the colored inner dot is drawn at half this, which
     * leaves a white ring around it.
     */
    private static final float mPointRadius = 4;
    /**
     * Drawn centered when there are no y labels, no x labels or no points.
     */
    private static final String mNoDataMsg = "no data";
    //x轴控制点
    private float ctrlX1, ctrlX2;
    //y轴控制点
    private float ctrlY1, ctrlY2;
    //y轴最大值
    private float mYAxisMax;
    //y轴间隔
    private float myAxisInterval;
    //y轴总长度
    private float myAxisDistance;
    //每隔几个刻度取一次
    private int xIntervalNum;
    //是否为摄氏度
    private boolean isCentigrade;

    /**
     * Celsius band limits. onDraw here and in YAxisView reads TEMP_2 to TEMP_5 as normal minimum,
     * normal maximum, low-fever maximum and high-fever maximum. Because these are public static
     * and not final, changing one moves the thresholds in both views at once.
     */
    public static float C_TEMP_1 = 35f;
    public static float C_TEMP_2 = 35.8f;
    public static float C_TEMP_3 = 37.4f;
    public static float C_TEMP_4 = 38.5f;
    public static float C_TEMP_5 = 42.2f;

    /**
     * Fahrenheit counterparts of the Celsius limits, read in the same order when isCentigrade is
     * false.
     */
    public static float F_TEMP_1 = 95f;
    public static float F_TEMP_2 = 96.4f;
    public static float F_TEMP_3 = 99.4f;
    public static float F_TEMP_4 = 101.3f;
    public static float F_TEMP_5 = 108.2f;

    public CurveLineChart(Context context) {
        this(context, null);
    }

    public CurveLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the context because dip2px reads the display density from it on every conversion.
     */
    public CurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 根据相邻四个点计算三次贝塞尔曲线的控制点
     */
    private void calControlPoints(PointF point0, PointF point1, PointF point2, PointF point3) {

        float x0 = point0.getPointX();
        float y0 = point0.getPointY();
        float x1 = point1.getPointX();
        float y1 = point1.getPointY();
        float x2 = point2.getPointX();
        float y2 = point2.getPointY();
        float x3 = point3.getPointX();
        float y3 = point3.getPointY();

        // Midpoints of the three segments p0-p1, p1-p2 and p2-p3.
        float xc1 = (x0 + x1) / 2.0f;
        float yc1 = (y0 + y1) / 2.0f;
        float xc2 = (x1 + x2) / 2.0f;
        float yc2 = (y1 + y2) / 2.0f;
        float xc3 = (x2 + x3) / 2.0f;
        float yc3 = (y2 + y3) / 2.0f;
        // Segment lengths. k1 and k2 split the line between two neighbouring midpoints in the
        // ratio of these lengths, so a long segment next to a short one pulls the point toward the
        // short segment's midpoint.
        float len1 = (float) Math.sqrt((float) (Math.pow(x1 - x0, 2.0) + Math.pow(y1 - y0, 2.0)));
        float len2 = (float) Math.sqrt((float) (Math.pow(x2 - x1, 2.0) + Math.pow(y2 - y1, 2.0)));
        float len3 = (float) Math.sqrt((float) (Math.pow(x3 - x2, 2.0) + Math.pow(y3 - y2, 2.0)));

        float k1 = len1 / (len1 + len2);
        float k2 = len2 / (len2 + len3);

        // xm1 lies between xc1 and xc2, and xm2 between xc2 and xc3.
        float xm1 = xc1 + (xc2 - xc1) * k1;
        float ym1 = yc1 + (yc2 - yc1) * k1;

        float xm2 = xc2 + (xc3 - xc2) * k2;
        float ym2 = yc2 + (yc3 - yc2) * k2;
        // 按平滑系数换算控制点
        double smooth_value = 0.5;
        // Each control point is the weighted point moved halfway toward xc2 and then shifted by x1
        // - xm1 (or x2 - xm2), which anchors the tangent at p1 (or p2); ceil rounds up to whole
        // pixels. Example for the first piece, where point0 and point1 are both p0: len1 is 0, so
        // k1 is 0 and xm1 equals p0, giving ctrlX1 = p0 + (xc2 - p0) * 0.5, a quarter of the way
        // from p0 to p1. The results go into the ctrl fields, which onDraw reads right after each
        // call.
        ctrlX1 = (float) Math.ceil(xm1 + (xc2 - xm1) * smooth_value + x1 - xm1);
        ctrlY1 = (float) Math.ceil(ym1 + (yc2 - ym1) * smooth_value + y1 - ym1);
        ctrlX2 = (float) Math.ceil(xm2 + (xc2 - xm2) * smooth_value + x2 - xm2);
        ctrlY2 = (float) Math.ceil(ym2 + (yc2 - ym2) * smooth_value + y2 - ym2);

    }

    @Override
    public void onDraw(Canvas canvas) {

        // With no y labels there is no scale, so only the message is drawn. On a first draw the
        // paint still has its default size and color at this point.
        if (mYAxis.length == 0) {
            int length = (int) mXAxisPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - length / 2,
                    mHeight / 2, mXAxisPaint);
            return;
        }

        mXAxisPaint.setTextSize(dip2px(mXAxisFontSize));
        mXAxisPaint.setColor(mXAxisTextColor);
        mXAxisPaint.setAntiAlias(true);
        // Top of the scale sits one interval above the first label. A value's row is (top - value)
        // / myAxisDistance * mYAxisHeight. Example: labels 42 down to 35 give a top of 43 and a
        // distance of 8, so 42 lands at h/8 and 35 at the axis bottom h.
        float mSundayY = mYAxisMax + myAxisInterval;

        float mTempMin;
        float mTempNormalMax;
        float mTempLowFeverMax;
        float mTempHighFeverMax;
        // Band limits follow the unit set through setIsentigrade.
        if (isCentigrade) {
            //正常体温最小值
            mTempMin = C_TEMP_2;
            //正常体温最大值
            mTempNormalMax = C_TEMP_3;
            //低烧最大值
            mTempLowFeverMax = C_TEMP_4;
            //高烧最大值
            mTempHighFeverMax = C_TEMP_5;
        } else {
            //正常体温最小值
            mTempMin = F_TEMP_2;
            //正常体温最大值
            mTempNormalMax = F_TEMP_3;
            //低烧最大值
            mTempLowFeverMax = F_TEMP_4;
            //高烧最大值
            mTempHighFeverMax = F_TEMP_5;
        }

        if (mXAxis.length != 0) {
            //x轴刻度
            int[] xAxis;
            // Columns start after the first y label's text width plus a 5dp pad. The x labels'
            // baseline is placed half of (40dp + y font size) below the axis, inside the bottom
            // band.
            int mYAxisPaddingLeft;
            //y轴首个刻度字符串宽度
            int length = (int) mXAxisPaint.measureText(mYAxis[0]);
            //y轴刻度最右侧离view的最左边有段距离
            mYAxisPaddingLeft = dip2px(5);
            //日期最下面离y轴底部有段距离
            int mYXisPaddingTop = (dip2px(mBottomHeight) + dip2px(mYAxisFontSize)) / 2;
            // Column spacing is the width left after the pad and 1.5 first-label widths, split
            // evenly. Example: 1000px wide, 10px pad, 40px label and 10 columns give (1000 - 10 -
            // 60) / 10 = 93px.
            xAxis = new int[mXAxis.length];
            //x轴刻度间距
            int distance = (mWidth - mYAxisPaddingLeft - length * 3 / 2) / mXAxis.length;
            // Every column gets an x position, even when its label is skipped: the slot start plus
            // half its own label width plus 10px. The curve and the dots both use these positions.
            for (int index = 0; index < mXAxis.length; index++) {
                // Only every xIntervalNum-th column gets a label. With xIntervalNum 0, no label is
                // drawn here and no dot is drawn later.
                if (xIntervalNum != 0 && index % xIntervalNum == 0) {
                    canvas.drawText(mXAxis[index], index * distance + length + mYAxisPaddingLeft,
                            mYAxisHeight + mYXisPaddingTop,
                            mXAxisPaint);
                }
                //刻度横坐标是刻度中间位置，调试适当加点距离，让数值点位于刻度的中间开始
                xAxis[index] = (int) (index * distance + length + mXAxisPaint.measureText(mXAxis[index]) / 2 + mYAxisPaddingLeft + 10);

            }
            // A null or empty points array falls through to the no-data message below.
            if (mPoints != null && mPoints.length != 0) {

                // The paints are reset on each draw, so colors and sizes set between draws take
                // effect.
                mLinePaint.reset();
                mLinePaint.setColor(mPointColor);
                mLinePaint.setAntiAlias(true);
                mLinePaint.setStrokeWidth(dip2px(mStrokeWidth));

                Path linePath = new Path();
                // The list is rebuilt on each draw. The first point is added twice and the last
                // three times, giving p0, p0, p1 … pn-1, pn-1, pn-1 (size n + 3), so every curve
                // piece has a neighbour on both sides. mPoints must not be longer than mXAxis, or
                // xAxis[index] throws.
                mPointFs.clear();
                //y轴点集合
                for (int index = 0; index < mPoints.length; index++) {
                    float pointY = ((mSundayY - Float.valueOf(mPoints[index])) / myAxisDistance) * mYAxisHeight;
                    mPointFs.add(new PointF(xAxis[index], pointY));

                    if (index == 0) {
                        mPointFs.add(new PointF(xAxis[index], pointY));
                    }

                    if (index == mPoints.length - 1) {
                        mPointFs.add(new PointF(xAxis[index], pointY));
                        mPointFs.add(new PointF(xAxis[index], pointY));
                    }

                }

                linePath.moveTo(mPointFs.get(0).getPointX(), mPointFs.get(0).getPointY());
                int size = mPointFs.size();
                PointF skp;
                PointF ekp;
                // Runs size - 4 = n - 1 times. Piece i uses list entries i to i+3 and ends at
                // entry i+2, which is point i+1, so the curve runs from p0 to pn-1. With a single
                // point the loop is skipped and the path holds only the moveTo.
                for (int index = 0; index < size - 4; index++) {
                    skp = mPointFs.get(index + 1);
                    ekp = mPointFs.get(index + 2);
                    calControlPoints(mPointFs.get(index), skp, ekp, mPointFs.get(index + 3));
                    linePath.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, mPointFs.get(index + 2).getPointX(),
                            mPointFs.get(index + 2).getPointY());

                }

                // STROKE draws the path as a line instead of filling the area it encloses.
                mLinePaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(linePath, mLinePaint);
                mPointPaint.reset();
                mPointPaint.setColor(Color.WHITE);
                mPointPaint.setAntiAlias(true);
                mPointPaint1.reset();
                mPointPaint1.setColor(mPointColor);
                mPointPaint1.setAntiAlias(true);
                mLineTextPaint.reset();
                mLineTextPaint.setTextSize(dip2px(mPointFontSize));
                mLineTextPaint.setAntiAlias(true);
                // Dots and values are drawn after the curve so they sit on top of it.
                for (int index = 0; index < mPoints.length; index++) {
                    String data = mPoints[index];
                    float pointY = ((mSundayY - Float.valueOf(data)) / myAxisDistance) * mYAxisHeight;
                    linePath.lineTo(xAxis[index], pointY);


                    // Below the minimum a value gets the other color. From the minimum up to the
                    // normal maximum, both inclusive, it is normal. Above that it is low fever up
                    // to the low-fever maximum, then high fever up to the high-fever maximum.
                    // Example in Celsius: 37.4 is normal and 37.5 is low fever.
                    if (Float.valueOf(data) < mTempMin) {
                        mLineTextPaint.setColor(mPointOtherTextColor);
                        mPointPaint1.setColor(mPointOtherTextColor);
                    } else if (Float.valueOf(data) >= mTempMin && Float.valueOf(data) <= mTempNormalMax) {
                        mLineTextPaint.setColor(mPointNormalTextColor);
                        mPointPaint1.setColor(mPointNormalTextColor);
                    } else if (Float.valueOf(data) > mTempNormalMax && Float.valueOf(data) <= mTempLowFeverMax) {
                        mLineTextPaint.setColor(mPointLowFeverTextColor);
                        mPointPaint1.setColor(mPointLowFeverTextColor);
                    } else if (Float.valueOf(data) > mTempLowFeverMax && Float.valueOf(data) <= mTempHighFeverMax) {
                        mLineTextPaint.setColor(mPointHighFeverTextColor);
                        mPointPaint1.setColor(mPointHighFeverTextColor);
                    }
                    if (xIntervalNum != 0 && index % xIntervalNum == 0) {
                        canvas.drawCircle(xAxis[index], pointY, dip2px(mPointRadius),
                                mPointPaint);
                        canvas.drawCircle(xAxis[index], pointY, dip2px(mPointRadius / 2),
                                mPointPaint1);
                        // Value text starts 10dp left of the point and its baseline sits 10dp
                        // above it.
                        canvas.drawText(data, xAxis[index] - dip2px(10),
                                pointY - dip2px(10), mLineTextPaint);
                    }

                }
                // Returning here skips the no-data text that follows.
                return;

            }

        }

        // Reached when there are no x labels or no points.
        int length = (int) mXAxisPaint.measureText(mNoDataMsg);
        canvas.drawText(mNoDataMsg, mWidth / 2 - length / 2,
                mHeight / 2, mXAxisPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width must be EXACTLY. AT_MOST throws even when setWidth was called, and UNSPECIFIED
        // leaves mWidth at its previous value.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;

        } else if (widthSpecMode == MeasureSpec.AT_MOST) {

            throw  new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }

        // An AT_MOST height is accepted only if setHeight gave a positive dp height.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST && mOutsideHeight <= 0) {
            throw  new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }

        // Sizes from setWidth and setHeight are in dp and replace the measured ones.
        if (mOutsideWidth > 0) {
            mWidth = dip2px(mOutsideWidth);
        }

        if (mOutsideHeight > 0) {
            mHeight = dip2px(mOutsideHeight);
        }

        // Width is divided by the label interval, e.g. 1200px with an interval of 3 becomes 400px.
        // An interval of 0 leaves the width unchanged.
        if (xIntervalNum != 0) {
            mWidth = mWidth / xIntervalNum;
        }
        // Axis height leaves out the 40dp bottom band that holds the x labels.
        mYAxisHeight = mHeight - dip2px(mBottomHeight);
        setMeasuredDimension(mWidth, mHeight);

    }

    private int dip2px(float dpValue) {
        final float density = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 14dp at
        // density 2.75 gives 38.5 + 0.5, which becomes 39px.
        return (int) (dpValue * density + 0.5f);
    }

    public void setHeight(int height) {
        mOutsideHeight = height;
    }

    public void setIsentigrade(boolean isCentigrade) {
        this.isCentigrade = isCentigrade;
    }

    public void setPointColor(int textColor) {
        mPointColor = textColor;
    }

    public void setPointFontSize(float fontSize) {
        mPointFontSize = fontSize;
    }

    public void setPoints(String[] points) {
        mPoints = points;
    }

    public void setWidth(int width) {
        this.mOutsideWidth = width;
    }

    public void setXAxisFontSize(float fontSize) {
        mXAxisFontSize = fontSize;
    }

    public void setXAxisTextColor(int xAxisTextColor) {
        this.mXAxisTextColor = xAxisTextColor;
    }

    public void setXItem(String[] items) {
        mXAxis = items;
    }

    public void setYAxisFontSize(float fontSize) {
        mYAxisFontSize = fontSize;
    }

    /**
     * Expects at least two numeric labels, highest first, in even descending steps. The interval
     * is (first - last) / (count - 1), and myAxisDistance is one step more than the labels span,
     * matching the extra step above the first label. Example: eight labels from 42 to 35 give an
     * interval of 1 and a distance of 8. An empty array throws at items[0].
     */
    public void setYItem(String[] items) {
        //补一列空数据
        int length = items.length;
        float distance = Float.valueOf(items[0]) -
                Float.valueOf(items[length - 1]);
        myAxisInterval = distance / (length - 1);
        myAxisDistance = myAxisInterval * length;

        mYAxis = items;
        mYAxisMax = Float.valueOf(items[0]);
    }

    public void setmPointHighFeverTextColor(int mPointHighFeverTextColor) {
        this.mPointHighFeverTextColor = mPointHighFeverTextColor;
    }

    public void setmPointLowFeverTextColor(int mPointLowFeverTextColor) {
        this.mPointLowFeverTextColor = mPointLowFeverTextColor;
    }

    public void setmPointNormalTextColor(int mPointNormalTextColor) {
        this.mPointNormalTextColor = mPointNormalTextColor;
    }

    public void setmPointOtherTextColor(int mPointOtherTextColor) {
        this.mPointOtherTextColor = mPointOtherTextColor;
    }

    /**
     * Besides spacing the labels and dots, onMeasure divides the measured width by this value.
     */
    public void setxIntervalNum(int num){
        this.xIntervalNum = num;
    }
}
