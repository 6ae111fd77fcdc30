/*
 * Draws the y-axis column shown beside CurveLineChart: the labels, a dashed gridline under each,
 * the unit symbol, and translucent bands for the normal, low-fever and high-fever ranges. setYItem
 * builds the same scale as CurveLineChart.setYItem, and onMeasure reserves the same 40dp bottom
 * band, so with equal height and labels a temperature maps to the same row in both views. Band
 * limits come from CurveLineChart's public static thresholds.
 */
package com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YAxisView extends View {

    private Context mContext;
    //view宽度
    private int mWidth;
    //view高度
    private int mHeight;
    //外部设置的宽度(dp)
    private int mOutsideWidth;
    //外部设置的高度(dp)
    private int mOutsideHeight;
    //y轴高度
    private int mYAxisHeight;
    //底部高度
    private final static int mBottomHeight = 40;
   //y轴刻度
    private String[] mYAxis = new String[]{};
    //y轴刻度颜色
    private int mYAxisTextColor = Color.parseColor("#8E9091");
    //y轴字号
    private float mYAxisFontSize = 14;

    //正常体温区域颜色
    private int normalTempAreaColor = Color.parseColor("#7ED321");
    //正常体温区域颜色透明度（0-1）
    private float normalTempColorOpacity = 0.1f;
    //低烧体温区域颜色
    private int lowFeverTempAreaColor = Color.parseColor("#f5a623");
    //低烧体温区域颜色透明度（0-1）
    private float lowFeverColorOpacity = 0.15f;
    //高烧体温区域颜色
    private int highFeverTempAreaColor = Color.parseColor("#FF0002");
    //高烧体温区域颜色透明度（0-1）
    private float highFeverColorOpacity = 0.15f;

    //虚线paint
    private Paint mDottedPaint = new Paint();
    //虚线效果
    private DashPathEffect mEffect = new DashPathEffect(new float[]{20, 20}, 1);
    //y轴paint
    private Paint mYAxisPaint = new Paint();
    //矩形填充paint
    private Paint mRectPaint = new Paint();
    //y轴最大值
    private float mYAxisMax;
    //y轴间隔
    private float myAxisInterval;
    //y轴总长度
    private float myAxisDistance;
    //是否为摄氏度
    private boolean isCentigrade;
    public YAxisView(Context context) {
        this(context,null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // setYItem must be called with a non-empty array before the first draw, or drawing throws.
        if (mYAxis.length == 0) {
            throw  new IllegalArgumentException("X or Y items is null");
        }

        mYAxisPaint.setTextSize(dip2px(mYAxisFontSize));
        mYAxisPaint.setColor(mYAxisTextColor);
        mYAxisPaint.setAntiAlias(true);
        mDottedPaint.setColor(Color.parseColor("#7A8FAC"));
        mDottedPaint.setStrokeWidth(dip2px(1));
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setPathEffect(mEffect);
        // setAlpha must follow setColor, because setColor replaces the alpha. 0.15 * 255 truncates
        // to 38.
        mDottedPaint.setAlpha((int)(0.15f*255));
        Path yPath = new Path();
        // Rows are equal integer slices of the axis height. Label i sits on the gridline (i + 1)
        // rows down, with its text 6dp above the line. Example: a 560px axis with 8 labels gives
        // 70px rows, so the first line is at 70.
        int itemHeight = mYAxisHeight / mYAxis.length;

        for (int index = 0; index < mYAxis.length; index++) {
            float y = (itemHeight) * (index + 1);
            // 固定起始点的y轴坐标，x轴根据View宽度变化
            yPath.reset();
            yPath.moveTo(0, y);
            yPath.lineTo(mWidth, y);
            canvas.drawText(mYAxis[index], dip2px(10),y-dip2px(6), mYAxisPaint);
            canvas.drawPath(yPath, mDottedPaint);
        }
        // The unit symbol goes in the empty row above the first label, at half that row's height.
        if (isCentigrade) {
            canvas.drawText("℃", dip2px(10),(itemHeight-dip2px(6))/2, mYAxisPaint);
        } else {
            canvas.drawText("℉", dip2px(10),(itemHeight-dip2px(6))/2, mYAxisPaint);
        }

        // Same top of scale as CurveLineChart: one interval above the first label.
        float mSundayY = mYAxisMax + myAxisInterval;

        float mTempMin ;
        float mTempNormalMax;
        float mTempLowFeverMax;
        float mTempHighFeverMax;
        if (isCentigrade) {
            //正常体温最小值
            mTempMin = CurveLineChart.C_TEMP_2;
            //正常体温最大值
            mTempNormalMax = CurveLineChart.C_TEMP_3;
            //低烧最大值
            mTempLowFeverMax = CurveLineChart.C_TEMP_4;
            //高烧最大值
            mTempHighFeverMax = CurveLineChart.C_TEMP_5;
        } else {
            //正常体温最小值
            mTempMin = CurveLineChart.F_TEMP_2;
            //正常体温最大值
            mTempNormalMax = CurveLineChart.F_TEMP_3;
            //低烧最大值
            mTempLowFeverMax = CurveLineChart.F_TEMP_4;
            //高烧最大值
            mTempHighFeverMax = CurveLineChart.F_TEMP_5;
        }
        // Reset clears any alpha left over from the previous band or draw.
        mRectPaint.reset();
        mRectPaint.setStyle(Paint.Style.FILL);
        // Y grows downward, so the higher limit gives the smaller y and becomes the rectangle's
        // top. The normal band runs from the normal-maximum row down to the minimum row.
        float mNormalY = ((mSundayY - mTempMin) / myAxisDistance) * mYAxisHeight;
        float mTempNormal = ((mSundayY - mTempNormalMax) / myAxisDistance) * mYAxisHeight;

        /****绘制正常体温区域****/
        //体温区域颜色
        mRectPaint.setColor(normalTempAreaColor);
        //体温区域透明度
        mRectPaint.setAlpha((int)(normalTempColorOpacity*255));
        //正常体温区域填充矩形坐标
        canvas.drawRect(0,mTempNormal,mWidth,mNormalY,mRectPaint);

        // The low-fever band shares its bottom edge with the normal band's top edge, so the bands
        // meet without a gap.
        float mTempLowFever = ((mSundayY - mTempLowFeverMax) / myAxisDistance) * mYAxisHeight;
        mRectPaint.setColor(lowFeverTempAreaColor);
        mRectPaint.setAlpha((int)(lowFeverColorOpacity*255));
        //低烧区域填充矩形坐标
        canvas.drawRect(0,mTempLowFever,mWidth,mTempNormal,mRectPaint);
        // The high-fever band stacks above the low-fever band in the same way.
        float mTempHighFever = ((mSundayY - mTempHighFeverMax) / myAxisDistance) * mYAxisHeight;
        mRectPaint.setColor(highFeverTempAreaColor);
        mRectPaint.setAlpha((int)(highFeverColorOpacity*255));
        //高烧区域填充矩形坐标
        canvas.drawRect(0,mTempHighFever,mWidth,mTempLowFever,mRectPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An AT_MOST width throws, and an AT_MOST height throws unless setHeight gave a positive
        // dp height.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            throw  new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST && mOutsideHeight <= 0) {

            throw  new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        if (mOutsideWidth > 0) {
            mWidth = dip2px(mOutsideWidth);
        }
        if (mOutsideHeight > 0) {
            mHeight = dip2px(mOutsideHeight);
        }
        // The same bottom band as CurveLineChart is reserved even though no x labels are drawn
        // here, which keeps the rows aligned with the chart.
        mYAxisHeight = mHeight - dip2px(mBottomHeight);
        setMeasuredDimension(mWidth, mHeight);

    }
    private int dip2px(float dpValue) {
        final float density = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive values, e.g. 1dp at density 2.75 gives 3px.
        return (int) (dpValue * density + 0.5f);
    }

    public void setHeight(int height) {
        mOutsideHeight = height;
    }
    /**
     * Opacities are fractions from 0 to 1 and are multiplied by 255 at draw time, e.g. 0.1 gives
     * an alpha of 25.
     */
    public void setHighFeverColorOpacity(float highFeverColorOpacity) {
        this.highFeverColorOpacity = highFeverColorOpacity;
    }

    public void setHighFeverTempAreaColor(int highFeverTempAreaColor) {
        this.highFeverTempAreaColor = highFeverTempAreaColor;
    }

    public void setIsentigrade(boolean isCentigrade) {
        this.isCentigrade = isCentigrade;
    }

    public void setLowFeverColorOpacity(float lowFeverColorOpacity) {
        this.lowFeverColorOpacity = lowFeverColorOpacity;
    }
    public void setLowFeverTempAreaColor(int lowFeverTempAreaColor) {
        this.lowFeverTempAreaColor = lowFeverTempAreaColor;
    }
    public void setNormalTempAreaColor(int normalTempAreaColor) {
        this.normalTempAreaColor = normalTempAreaColor;
    }
    public void setNormalTempColorOpacity(float normalTempColorOpacity) {
        this.normalTempColorOpacity = normalTempColorOpacity;
    }
    public void setYAxisFontSize(float fontSize) {
        mYAxisFontSize = fontSize;
    }

    public void setYAxisTextColor(int yAxisTextColor) {
        mYAxisTextColor = yAxisTextColor;
    }

    /**
     * Same scale as CurveLineChart.setYItem: labels 42 down to 35 give an interval of 1, a
     * distance of 8 and a maximum of 42. At least two labels are needed, and an empty array throws
     * at items[0].
     */
    public void setYItem(String[] items) {

        int length = items.length;
        float mDistance = Float.valueOf(items[0]) -
                Float.valueOf(items[length - 1]);
        myAxisInterval = mDistance / (items.length - 1);
        myAxisDistance = myAxisInterval * items.length;
        mYAxis = items;
        mYAxisMax = Float.valueOf(items[0]);
    }
}
