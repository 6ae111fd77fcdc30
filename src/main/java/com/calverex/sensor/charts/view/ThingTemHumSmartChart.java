/*
 * A custom View that draws one temperature or humidity trend curve, with a dashed top and bottom
 * line, time labels, max/min/average texts and a bubble for a selected point. All data comes from
 * the IChart set through setChart; onDraw works out the curve area from the view height, passes
 * that geometry to the chart, then paints the layers in a fixed order. Warning thresholds from
 * setSensorMinMaxValue are mapped to screen rows so the curve can be recoloured above and below
 * them. The scratch arrays mTempValueArray and mTempWaringArray are shared across helper calls, so
 * each result must be read before the next call. Until setChart is called, onDraw paints nothing
 * and touches get default handling.
 */
package com.calverex.sensor.charts.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calverex.sensor.ChartSensorType;
import com.calverex.sensor.ThingTemHum;
import com.calverex.sensor.charts.LogUtil;
import com.calverex.sensor.charts.ThingIntervalType;
import com.calverex.sensor.charts.ThingMarkViewWarnArea;
import com.calverex.sensor.charts.ThingTimeLine;
import com.calverex.sensor.charts.bean.AvgLineType;
import com.calverex.sensor.charts.bean.WarnType;
import com.calverex.sensor.charts.core.IChart;
import com.calverex.sensor.charts.util.NumberUtil;
import com.calverex.sensor.charts.util.TimeUtil;
import com.calverex.sensor.thingchartsdemo.R;

import java.util.List;

public class ThingTemHumSmartChart extends View {
    private static final String TAG = "ThingTemHumSmartChart";
    private Paint mBaseLinePaint;
    private int mBaseLineColor; // 基础线色值
    //left
    private int mDesTextColor; // 底部和上部字的色值
    private int mDesTextSize; // 底部和上部文字大小
    //right
    private int mTimeLineTextColor;
    private Paint mDesTextPoint; // 文字画笔-底部和上部
    private Paint mTimeLineTextPoint; // 文字画笔-底部和上部
    private int mDesTextHeight; // 底部和上部文字字高度
    private int desPadding; // 因为有的是g，y此时增高
    private ChartSensorType mTemHumType;
    /**
     * Warning thresholds in sensor units, used by getWarningTop and checkPointValueInWarnArea
     * until setSensorMinMaxValue replaces them.
     */
    private float mSensorWarnMinValue = -1000;
    private float mSensorWarnMaxValue = 1000;

    private IChart mIChart; // chart 主体实现
    private Context mContext;
    private String mUnitStr;
    private String mDefTextStr;
    private String mMaxPrefixString;
    private String mMinPrefixString;
    private String mAvgPrefixString;
    private Drawable mAvgLineDrawable;
    private static final int WARNING_PADDING = 6;
    private long mPointTimeStamp; // 用来存放 小点时间
    private int mDeviceCali; // 设备校准值
    private boolean mIsFahOpen; // 是否是华氏度，否则摄氏度
    private boolean mSensorDataIsChanged; // 数据都一样

    //提取出来的paint
    private Paint mCurveLinePaint;
    private Paint mMarkViewPaint;
    private Paint mMarkViewValuePaint;
    private Paint mMarkViewDefaultPaint;
    private Paint timeIntervalLinePaint; // 时间间隔线画笔
    //MarkView
    public static final int MARK_VIEW_ARROW_WIDTH = 20;
    public static final int MARK_VIEW_ARROW_HEIGHT = 10;
    /**
     * Corner radius of the mark-view bubble, read from a dimension resource in the constructor.
     */
    public float MARK_VIEW_RADIUS;
    ///////////////////////////////////////////////////////////////////////////
    // 自定义属性
    ///////////////////////////////////////////////////////////////////////////
    // 基础线
    private int topDesTextVerticalSpace; // 上描述text的bottom和顶部curve区域的垂直 控制上描述在top的高度，低了往上，高了往下
    private int mBaseLineWidth; // 基础线宽度
    // 描述&单位
    private int intervalTextVerticalSpace; // 间隔描述的上下距离
    //MarkView
    private int defaultMarkViewBg; // markView默认背景色
    private int mMarkViewValueTextColor;
    private int mMarkViewDefaultTextColor;
    private int mMarkViewValueTextSize;
    private int mMarkViewDefaultTextSize;
    private int mMarkViewTextPadding;
    private int mMarkViewTextHeight; //包括value 和 default
    private int mMarkViewTextSize;
    //曲线
    private int curveLineColor; // 曲线颜色
    private int curveLineWidth; // 曲线宽度
    private int warningHeightCurveLineColor; // 告警数据曲线颜色
    private int warningLowerCurveLineColor; // 告警数据曲线颜色
    //left
    private int mIntervalLineColor;
    private int intervalAndBubbleLineWidth; // 间断之间竖线-和bubblesubView 竖线公用

    /**
     * Y of the top dashed line, fixed once in initPaint so the bubble and its text fit above the
     * curve area.
     */
    private int mTopBaseLineY; //上 显示最高描述字体的 底部 距离 Y
    private Path mCurvePath = new Path();
    /**
     * Height between the top and bottom baselines, recomputed at the start of every onDraw;
     * getAvgTop and getWarningTop scale percentages by it, so they are only correct after onDraw
     * has set it.
     */
    private int mChartCurveDrawViewHeight; // 曲线绘制区域高度
    /**
     * Number of cubic segments added by the last doDrawCurvePath call; isolated dots are not
     * counted.
     */
    int drawPointSize = 0; // 用来在 canvas 画过了多少个点,单条曲线
    private int mDeviceValuePoint = 2; // 设备小数点
    ///////////////////////////////////////////////////////////////////////////
    //可用常量
    ///////////////////////////////////////////////////////////////////////////
    private final float[]mTempValueArray = new float[3];
    /**
     * Two-slot result of getWarningTop: slot 0 is the high-threshold row, slot 1 the low-threshold
     * row, or one of the WARN_* sentinels below.
     */
    private final int[]mTempWaringArray = new int[2];
    /**
     * Sentinels stored in mTempWaringArray in place of a row; WARN_NO_IN also marks a threshold
     * that falls outside the shown value range.
     */
    public static final int WARN_HEIGHT_ALL_IN = -2;
    public static final int WARN_LOWER_ALL_IN = -3;
    public static final int WARN_NO_IN = -1;
    private ThingMarkViewWarnArea mThingMarkViewWarnArea;
    private ThingMarkViewDrawable mThingMarkViewDrawable;
    /**
     * CLEAR erases pixels under the stroke; used by drawBottomBaseLineY to wipe curve pixels along
     * the bottom line.
     */
    private final Xfermode mClearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * DST_OUT removes the already drawn layer pixels wherever the source paints; used to cut a
     * warning-coloured curve down to the band where it applies.
     */
    private final Xfermode mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Bands for the split curve: the normal band lies between the two threshold rows, and the
     * second rect spans from the top of the view down to the low-threshold row.
     */
    private final Rect mSensorNormalValueRect = new Rect();
    private final Rect mSensorNormalAndHighValueRect = new Rect();
    private final Rect mSensorLowValueRect = new Rect();
    /**
     * Control points reused for every Bezier segment, so the drawing loop creates no Point
     * objects.
     */
    private final Point mCubicPointOne = new Point();
    private final Point mCubicPointTwo = new Point();
    public ThingTemHumSmartChart(Context context) {
        this(context, null);
    }

    public ThingTemHumSmartChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set first, then init overrides them from XML attributes, then initPaint builds
     * the paints from the final values; initPaint must run after init, or the paints keep the
     * defaults.
     */
    public ThingTemHumSmartChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtil.i("ThingTemHumSmartChart--TemHumTrendChart");
        this.mContext = context;

        MARK_VIEW_RADIUS = getResources().getDimension(com.calverex.smart.base.R.dimen.thing_dp_10);
        //top
        mBaseLineColor = 0xff000000;
        mBaseLineWidth = 1;
        topDesTextVerticalSpace = 4;
        //left
        mDesTextColor = 0xff888888;
        mTimeLineTextColor = 0xff888888;
        mDesTextSize = 12;
        mUnitStr = "";
        mDefTextStr = "";

        //curve
        defaultMarkViewBg = ContextCompat.getColor(context, R.color.default_mark_view_bg);
        curveLineColor = 0xffffffff;
        curveLineWidth = 4;
        warningHeightCurveLineColor = 0xffff0000;
        warningLowerCurveLineColor = 0xffff0000;
        //left
        intervalAndBubbleLineWidth = 1;
        mIntervalLineColor = 0xff00ffff;

        //bottom
        intervalTextVerticalSpace = 4;

        //markView
        mMarkViewValueTextColor = 0xffffffff;
        mMarkViewDefaultTextColor = R.color.default_desc_text_color;
        mMarkViewValueTextSize = 30;
        mMarkViewDefaultTextSize = 12;
        mMarkViewTextPadding = 8;

        // A software layer is used because the later CLEAR and DST_OUT drawing works on this
        // view's own pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init(attrs);
        initPaint();
    }

    public void setCurveNormalLineColor(int curveNormalLineColor) {
        // 暂时不用
    }

    /**
     * Each attribute falls back to the default already held in its field; the attribute array is
     * recycled at the end.
     */
    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ThingSmartChart);
        mBaseLineColor = ta.getColor(R.styleable.ThingSmartChart_thing_baseLineColor, mBaseLineColor); // base line
        mBaseLineWidth = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_baseLineWidth, mBaseLineWidth);
        curveLineColor = ta.getColor(R.styleable.ThingSmartChart_thing_curveLineColor, curveLineColor); //curve line
        curveLineWidth = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_curveLineWidth, curveLineWidth);
        //high low
        warningHeightCurveLineColor = ta.getColor(R.styleable.ThingSmartChart_thing_warningHighCurveLineColor, warningHeightCurveLineColor);
        warningLowerCurveLineColor = ta.getColor(R.styleable.ThingSmartChart_thing_warningLowCurveLineColor, warningLowerCurveLineColor);

        mDesTextColor = ta.getColor(R.styleable.ThingSmartChart_thing_desTextColor, mDesTextColor); //left right
        mTimeLineTextColor = ta.getColor(R.styleable.ThingSmartChart_thing_desTextColor, mTimeLineTextColor);
        mDesTextSize = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_desTextSize, mDesTextSize);
        // A missing suffix attribute yields an empty unit string, so max/min/avg texts end
        // directly after the number.
        CharSequence chartUnit = ta.getText(R.styleable.ThingSmartChart_thing_textSuffix);

        if (chartUnit != null) {
            mUnitStr = chartUnit.toString();
        } else {
            mUnitStr = "";
        }

        CharSequence desText = ta.getText(R.styleable.ThingSmartChart_thing_sensorDataDefText);

        if (desText != null) {
            mDefTextStr = desText.toString();
        }

        //left 上下描述间隔 拖尾
        mIntervalLineColor = ta.getColor(R.styleable.ThingSmartChart_thing_intervalLineColor, mIntervalLineColor); //left right
        intervalAndBubbleLineWidth = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_intervalLineWidth, intervalAndBubbleLineWidth);
        //left bottom - markview
        intervalTextVerticalSpace = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_intervalTextVerticalSpace, intervalTextVerticalSpace);
        //left top - min max
        topDesTextVerticalSpace = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_topDesTextVerticalSpace, topDesTextVerticalSpace);

        //markView
        mMarkViewValueTextColor = ta.getColor(R.styleable.ThingSmartChart_thing_markView_value_TextColor, mMarkViewValueTextColor); //markView
        mMarkViewDefaultTextColor = ta.getColor(R.styleable.ThingSmartChart_thing_markView_default_TextColor, mMarkViewDefaultTextColor); //markView
        mMarkViewValueTextSize = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_markView_value_TextSize, mMarkViewValueTextSize); //markView
        mMarkViewDefaultTextSize = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_markView_default_TextSize, mMarkViewDefaultTextSize); //markView
        mMarkViewTextPadding = ta.getDimensionPixelSize(R.styleable.ThingSmartChart_thing_mark_view_text_Padding, mMarkViewTextPadding); //markView

        // Stays null if the attribute is absent; drawAvgLine draws it without a check, so
        // setAverageDrawable must supply one before real data is shown.
        mAvgLineDrawable = ta.getDrawable(R.styleable.ThingSmartChart_thing_avgLineDrawable); // 平均数 图片

        //type
        int typeNum = ta.getInt(R.styleable.ThingSmartChart_thing_chart_type, 0);
        mTemHumType = ChartSensorType.values()[typeNum];
        ta.recycle();
    }

    /**
     * Builds every Paint from the colour and size fields and derives the text metrics that all
     * layout maths depends on.
     */
    private void initPaint() {
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseLinePaint.setColor(mBaseLineColor);
        mBaseLinePaint.setStrokeWidth(mBaseLineWidth); // 基础线宽度
        Resources resources = getResources();
        // Dash pattern of 3dp drawn and 2dp gap; the same paint draws both the top and the bottom
        // line.
        float[] floats = {resources.getDimension(com.calverex.smart.base.R.dimen.thing_dp_3), resources.getDimension(com.calverex.smart.base.R.dimen.thing_dp_2)};
        PathEffect mPathEffect = new DashPathEffect(floats, 0); //虚线
        mBaseLinePaint.setPathEffect(mPathEffect);

        mDesTextPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDesTextPoint.setColor(mDesTextColor);
        mDesTextPoint.setTextSize(mDesTextSize);

        mCurveLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCurveLinePaint.setStyle(Paint.Style.STROKE);
        mCurveLinePaint.setColor(curveLineColor);
        mCurveLinePaint.setStrokeWidth(curveLineWidth);

        timeIntervalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeIntervalLinePaint.setStrokeWidth(intervalAndBubbleLineWidth);
        timeIntervalLinePaint.setColor(mIntervalLineColor);

        mTimeLineTextPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeLineTextPoint.setColor(mTimeLineTextColor);
        mTimeLineTextPoint.setTextSize(mDesTextSize);

        //mark view
        mMarkViewValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkViewValuePaint.setColor(mMarkViewValueTextColor);
        mMarkViewValuePaint.setTextSize(mMarkViewValueTextSize);
        mMarkViewValuePaint.setTypeface(Typeface.DEFAULT_BOLD);

        mMarkViewDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkViewDefaultPaint.setTextSize(mMarkViewDefaultTextSize);
        mMarkViewDefaultPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 获取画笔字体样式
        Paint.FontMetrics fm = mDesTextPoint.getFontMetrics();
        // fm字体距离坐标高度 + (文字view实际大小 - view中心到有效字体顶部的实际距离)
        float desTextBottom = fm.bottom;
        float desTextTop = fm.top;
        float desTextDescent = fm.descent;
        float desTextAscent = fm.ascent;
        // Full line height of the description text, from fm.top to fm.bottom; e.g. top -14 and
        // bottom 4 give 18 px.
        mDesTextHeight = (int) (desTextBottom - desTextTop);
        // 之所以用descent--ascent，是为了减小 y与g分别用fm.bottom--fm.top等导致的不一致，因此，bottom会有差异，描述文字会有几个像素差异
        desPadding = (int) (mDesTextHeight / 2 + (desTextDescent - desTextAscent) / 2 - desTextBottom);
        // left作为中心， 那么居中的基本标准为： 文字view实际大小 - view中心到有效字体顶部的实际距离 = 中心到有效字体顶部的实际距离 - 有效字体底部到左边
        // --> 即文字view实际大小 = 2 * ( 中心到有效字体顶部的实际距离- 有效字体底部到左边 )
        // [ fm.descent - fm.ascent: 代表字体的话实际高度，因为descent是字体实际值的坐标的最下点，ascent是字体实际值的最高点的坐标 ]
        // 因为descent在基线下面，因此descent是正数(fm.bottom也是正数)，又因为我们绘制文字的位置是左下角坐标，因此ascent和top是负数
        LogUtil.i("ThingTemHumSmartChart--initPaint  desTextBottom=" + desTextBottom + ",desTextTop=" + desTextTop
                    + ",desTextHeight=" + mDesTextHeight + ",desPadding=" + desPadding + ","
                    + "desTextHeight=" + mDesTextHeight + ",desTextAscent=" + desTextAscent + ",desTextDescent=" + desTextDescent);

        Paint.FontMetrics valueFm = mMarkViewValuePaint.getFontMetrics();
        Paint.FontMetrics unitFm = mMarkViewDefaultPaint.getFontMetrics();
        // Height of the value line plus the unit/time line inside the bubble, each from ascent to
        // descent.
        mMarkViewTextHeight = (int) (valueFm.descent - valueFm.ascent) + (int) (unitFm.descent - unitFm.ascent); // 字体高度,包括上下边距的

        mThingMarkViewDrawable = new ThingMarkViewDrawable(getContext());
        // Top line sits below a fixed 80 px plus the bubble text and padding; e.g. padding 8, text
        // height 50 and line width 1 give 80 + 16 + 50 + 2 + 10 = 158.
        mTopBaseLineY = 80 + mMarkViewTextPadding * 2 + mMarkViewTextHeight + mBaseLineWidth * 2 + 10;
        LogUtil.i("ThingTemHumSmartChart--initPaint  mTopBaseLineY=" + mTopBaseLineY + ",mMarkViewTextBottomPadding=" + mMarkViewTextPadding + ",mMarkViewTextHeight=" + mMarkViewTextHeight);

        //top
        mMaxPrefixString = getContext().getString(R.string.thing_max_prefix) + " ";
        mMinPrefixString = getContext().getString(R.string.thing_min_prefix) + " ";
        mAvgPrefixString = getContext().getString(R.string.thing_avg_prefix) + " ";

    }

    /**
     * Draw order matters: the curve comes before the average line and texts so they lie on top,
     * and the bottom line is last so its clearing stroke can erase curve pixels that spill below
     * the area.
     */
    @Override
    public void onDraw(Canvas canvas) {
        LogUtil.e("ThingTemHumSmartChart--onDraw");
        super.onDraw(canvas);
        // E.g. height 600 with bottom line at 575 and top line at 158 gives a curve area of 417
        // px.
        mChartCurveDrawViewHeight = getBottomBaselineY() - getTopBaselineY();
        LogUtil.i("ThingTemHumSmartChart--onDraw  mChartCurveDrawViewHeight=" + mChartCurveDrawViewHeight);
        if (mIChart != null) {
            // The chart gets the area shrunk by WARNING_PADDING on both sides, so plotted points
            // stay 6 px inside the dashed lines; with the example above it gets height 405
            // starting at y 164.
            mIChart.initChartWidth(getWidth(), mChartCurveDrawViewHeight - WARNING_PADDING * 2, getTopBaselineY() + WARNING_PADDING);
            drawTopBaseLineY(canvas);

            drawTimeLineSets(canvas);

            drawCurvePathPoints(canvas);

            drawAvgLine(canvas);

            drawMaxAndMinText(canvas);

            drawThingMarkView(canvas);

            drawBottomBaseLineY(canvas);
        }
    }

    /**
     * The chart decides first; if it does not consume the event, the parent may intercept again
     * and the View default handling runs.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Until setChart has been called, touch events go to the default handling.
        boolean handled = mIChart != null && mIChart.onTouchEvent(this, event);
        if (handled) {
            return true;
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 外部调用方法
    ///////////////////////////////////////////////////////////////////////////
    public void setCurveColor(ChartSensorType type, int curveLineColor, int warningHighCurveLineColor, int warningLowCurveLineColor) {
        // -1 selects the type's resource colour; since -1 equals 0xffffffff, opaque white also
        // takes this path. No redraw is requested here; the new colours apply on the next draw.
        if (curveLineColor == -1) {
            if (type == ChartSensorType.tem) {
                this.curveLineColor = ContextCompat.getColor(mContext, R.color.tem_curve_color);
            } else {
                this.curveLineColor = ContextCompat.getColor(mContext, R.color.hum_curve_color);
            }
        } else {
            this.curveLineColor = curveLineColor;
        }
        this.warningHeightCurveLineColor = warningHighCurveLineColor;
        this.warningLowerCurveLineColor = warningLowCurveLineColor;
    }

    /**
     * Replaces the strip drawn as the average line; it must not be null once real data is shown.
     */
    public void setAverageDrawable(Drawable averageDrawable) {
        this.mAvgLineDrawable = averageDrawable;
    }

    /**
     * The interval-line and value-text paints are updated at once, while the bubble background is
     * read on the next draw.
     */
    public void setMarkViewColor(int markViewBg, int markViewValueTextColor, int markViewDefaultTextColor, int intervalLineColor) {
        this.mIntervalLineColor = intervalLineColor;
        this.defaultMarkViewBg = markViewBg;
        this.mMarkViewValueTextColor = markViewValueTextColor;
        this.mMarkViewDefaultTextColor = markViewDefaultTextColor;
        timeIntervalLinePaint.setColor(mIntervalLineColor);
        mMarkViewValuePaint.setColor(this.mMarkViewValueTextColor);
    }

    public void setDeviceCali(int deviceCali) {
        this.mDeviceCali = 0;
    }

    /**
     * Number of decimals used when formatting values; 0 switches the texts to a truncating int
     * cast.
     */
    public void setDevicePoint(int deviceValuePoint) {
        this.mDeviceValuePoint = deviceValuePoint;
    }

    /**
     * Invalidates so the curve colouring and bubble colour are recomputed with the new thresholds.
     */
    public void setSensorMinMaxValue(float minValue, float maxValue) {
        this.mSensorWarnMinValue = minValue;
        this.mSensorWarnMaxValue = maxValue;
        invalidate();
    }

    /**
     * Uses mIChart directly, so setChart must have been called first.
     */
    public void setChartType(ChartSensorType chartType) {
        this.mTemHumType = chartType;
        mIChart.setChartType(mTemHumType);
    }

    /**
     * Only changes how values are converted and labelled; the chart data itself is left as it is.
     */
    public void switchTemUnit(boolean isFahLanguage, String unitStr) {
        this.mIsFahOpen = isFahLanguage;
        this.mUnitStr = unitStr;
        invalidate();
    }

    /**
     * Unlike switchTemUnit, no redraw is requested; the new unit shows on the next draw.
     */
    public void setChartUnit(String unit) {
        this.mUnitStr = unit;
    }

    //设置chart 主体
    public void setChart(IChart chart) {
        // The chart is bound to this view so it can read the view and call back into it, such as
        // setPointTimestamp.
        this.mIChart = chart;
        mIChart.bindView(this);
    }

    /**
     * All three paints are updated in place; the change shows on the next draw.
     */
    public void setBaseThemeColor(int baseLineColor, int desTextColor, int timeLineTextColor) {
        mBaseLineColor = baseLineColor;
        mDesTextColor = desTextColor;
        mTimeLineTextColor = timeLineTextColor;
        mBaseLinePaint.setColor(mBaseLineColor);
        mDesTextPoint.setColor(mDesTextColor);
        mTimeLineTextPoint.setColor(mTimeLineTextColor);
    }

    /**
     * A value of 0 means no point is selected: getValueStr and getMarkViewTimeStr treat 0 as
     * empty, so the bubble is not drawn.
     */
    public void setPointTimestamp(long timestamp) {
        // 每次被触摸的位置直接存取
        LogUtil.i("ThingTemHumSmartChart--setPointTimestamp" + "  pointTimeStamp=" + timestamp);
        this.mPointTimeStamp = timestamp;
    }

    public long getPointTimestamp() {
        return mPointTimeStamp;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 画线
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 画顶部基础线
     *
     * @param canvas
     */
    private void drawTopBaseLineY(Canvas canvas) {
        // Drawn with the dashed base-line paint across the full view width.
        float topBaseLineY = getTopBaselineY();
        canvas.drawLine(0, topBaseLineY, getWidth(), topBaseLineY, mBaseLinePaint);
    }

    /**
     * 画平均线及平均值文字
     *
     * @param canvas
     */
    private void drawAvgLine(Canvas canvas) {
        //平均数场景考虑点:  1. 没有数据的情况      2. 异常数据的情况      3. 距离最低和最高 一段距离
        if (mIChart.dataPrepared()) {
            // Both checks must pass, so no average line or text is drawn for empty or placeholder
            // data.
            if (!mIChart.noRealData()) {
                int avgLineTopY = getAvgTop();
                int width = getWidth();
                int topCompensation = 5; // 补偿绘制时被裁剪的区域，减少点与点比较晦涩难以阅读的操作
                int bottomCompensation = 5;
                int outOfViewLimit = getBottomBaselineY();
                if ((avgLineTopY + bottomCompensation) > outOfViewLimit) {
                    avgLineTopY = outOfViewLimit - bottomCompensation;
                }
                // The drawable is stretched over the full width and 5 px tall, starting at the
                // average row.
                mAvgLineDrawable.setBounds(0, avgLineTopY, width, avgLineTopY + bottomCompensation);
                mAvgLineDrawable.draw(canvas);
                String avgStr = getAvgStr();
                //text is top or bottom of average line
                AvgLineType avgLineType = getAvgLineType(avgLineTopY);
                float avgStrDrawY;
                // Near the top line the text goes below the strip, near the bottom line it moves
                // further up to clear the min text, and otherwise it sits just above the strip.
                if (AvgLineType.nearMax.equals(avgLineType)) {
                    avgStrDrawY = (avgLineTopY + mDesTextHeight + topDesTextVerticalSpace + intervalTextVerticalSpace + topCompensation - desPadding);
                } else if (AvgLineType.nearMin.equals(avgLineType)) {
                    avgStrDrawY = (avgLineTopY - mDesTextHeight * 2 - topDesTextVerticalSpace - intervalTextVerticalSpace + desPadding);
                } else {
                    avgStrDrawY = (avgLineTopY - mDesTextHeight - topDesTextVerticalSpace + desPadding); // 描述text放在中间
                }
                // Drawn at x 0 with the description paint.
                canvas.drawText(avgStr, 0, avgStrDrawY, mDesTextPoint);
            }
        }

    }

    /**
     * The first pass erases a band 2 px wider than the curve stroke (6 / 3 added to
     * curveLineWidth) along the bottom row, and the second pass draws the dashed line there; the
     * stroke width is restored because the paint is shared with the top line.
     */
    private void drawBottomBaseLineY(Canvas canvas) {
        int bottomBaseLineY = getBottomBaselineY();
        mBaseLinePaint.setXfermode(mClearXfermode);
        mBaseLinePaint.setStrokeWidth(curveLineWidth + WARNING_PADDING / 3);
        canvas.drawLine(0, bottomBaseLineY, getWidth(), bottomBaseLineY, mBaseLinePaint);
        mBaseLinePaint.setXfermode(null); //clear xferModel
        mBaseLinePaint.setStrokeWidth(mBaseLineWidth);
        canvas.drawLine(0, bottomBaseLineY, getWidth(), bottomBaseLineY, mBaseLinePaint);
    }

    /**
     * 1.mSensorDataIsChanged 为true时候 展示直线
     * 2.普通曲线
     * 3.high low 曲线
     * <p>
     * 绘制曲线
     *
     * @param canvas
     */
    private void drawCurvePathPoints(Canvas canvas) {
        // Reset each draw because doDrawCurvePath leaves the paint holding the last warning colour
        // it used.
        mCurveLinePaint.setColor(curveLineColor); //curve color maybe change
        // Placeholder offset data can still draw a curve when there is no real data.
        if (mIChart.dataPrepared() && (!mIChart.noRealData() || mIChart.hasOffsetData())) {
            List<Point> curvePathPoints = mIChart.getCurvePathPoints(mTemHumType);
            if (curvePathPoints != null && !curvePathPoints.isEmpty()) {
                // When all values are equal, every point is moved to the chart's centre row, which
                // gives a flat line. This writes into the list returned by the chart. The flag is
                // set in getAvgTop, which is called here so it holds the result for this draw.
                getAvgTop();
                // getAvgTop has just refreshed this flag from the current max/min/avg; when all
                // three match, every point is moved to the chart's centre row.
                if (mSensorDataIsChanged) {
                    int centerCurveY = mIChart.getCenterCurveY();
                    for (Point point : curvePathPoints) {
                        point.y = centerCurveY;
                    }
                }
                //看和预设比较
                int[] highAndLowTop = getWarningTop();

                // Four cases: no threshold inside the range draws one normal curve, all-high or
                // all-low draws one curve in that warning colour, and any other result splits the
                // curve into coloured bands.
                int highWarningTop = highAndLowTop[0];
                int lowWarningTop = highAndLowTop[1];
                // -2 -3 -1
                if (highWarningTop == WARN_NO_IN && lowWarningTop == WARN_NO_IN) {
                    //正常数据的情况下
                    mCurveLinePaint.setStyle(Paint.Style.STROKE);
                    doDrawCurvePath(canvas, curvePathPoints, curveLineColor);
                } else if (highWarningTop == WARN_HEIGHT_ALL_IN && lowWarningTop == WARN_HEIGHT_ALL_IN) {
                    //全部高于预警
                    mCurveLinePaint.setStyle(Paint.Style.STROKE);
                    doDrawCurvePath(canvas, curvePathPoints, warningHeightCurveLineColor);

                } else if (highWarningTop == WARN_LOWER_ALL_IN && lowWarningTop == WARN_LOWER_ALL_IN) {
                    //全部低于预警
                    mCurveLinePaint.setStyle(Paint.Style.STROKE);
                    doDrawCurvePath(canvas, curvePathPoints, warningLowerCurveLineColor);

                } else {
                    // A missing threshold row falls back to the matching dashed line, so the
                    // normal band then runs up to the top line or down to the bottom line.
                    highWarningTop = highWarningTop == -1 ? getTopBaselineY() : highWarningTop;
                    lowWarningTop = lowWarningTop == -1 ? getBottomBaselineY() : lowWarningTop;
                    // E.g. high row 200, low row 400 and width 1080 give a normal band
                    // (0,200,1080,400) and a second rect (0,0,1080,400), since 200 + 200 = 400.
                    mSensorNormalValueRect.set(0, highWarningTop, getWidth(), lowWarningTop);
                    mSensorNormalAndHighValueRect.set(0, 0, getWidth(), highWarningTop + mSensorNormalValueRect.height());
                    mSensorLowValueRect.set(0, lowWarningTop, getWidth(), getHeight());
                    //正常高低情况
                    mCurveLinePaint.setStyle(Paint.Style.STROKE);
                    //普通的线，不裁剪
                    doDrawCurvePath(canvas, curvePathPoints, curveLineColor);
                    //绘制高预警线路
                    int layerId;
                    //New api Layer
                    if (Build.VERSION.SDK_INT >= 28) {
                        // The whole curve is drawn first in the normal colour; this offscreen
                        // layer then holds a high-colour copy, which is cut away inside the normal
                        // band before it is merged back.
                        layerId = canvas.saveLayer(0L, 0L, getWidth(), getHeight(), mCurveLinePaint);
                    } else {
                        //Old api Layer
                        layerId = canvas.saveLayer(0L, 0L, getWidth(), getHeight(), mCurveLinePaint, Canvas.ALL_SAVE_FLAG);
                    }
                    //1.draw warning curve  normal area
                    doDrawCurvePath(canvas, curvePathPoints, warningHeightCurveLineColor);
                    //2.clear no used area
                    mCurveLinePaint.setXfermode(mPorterDuffXfermode);
                    mCurveLinePaint.setStyle(Paint.Style.FILL);
                    // DST_OUT with a filled rect removes the high-colour copy between the two
                    // threshold rows, so it stays only above the high row and below the low row.
                    canvas.drawRect(mSensorNormalValueRect, mCurveLinePaint);
                    //3.clip  view clip
                    mCurveLinePaint.setXfermode(null);
                    // Merging the layer paints the high-colour parts over the normal curve; the
                    // xfermode was cleared first so later strokes draw normally.
                    canvas.restoreToCount(layerId);
                    //check is low warning
                    mCurveLinePaint.setXfermode(null);
                    //绘制低预警线路
                    //New api Layer
                    if (Build.VERSION.SDK_INT >= 28) {
                        // A second layer holds a low-colour copy.
                        layerId = canvas.saveLayer(0L, 0L, getWidth(), getHeight(), mCurveLinePaint);
                    } else {
                        //Old api Layer
                        layerId = canvas.saveLayer(0L, 0L, getWidth(), getHeight(), mCurveLinePaint, Canvas.ALL_SAVE_FLAG);
                    }
                    //1.draw warning curve  normal area
                    doDrawCurvePath(canvas, curvePathPoints, warningLowerCurveLineColor);
                    //2.clear no used area
                    mCurveLinePaint.setXfermode(mPorterDuffXfermode);
                    mCurveLinePaint.setStyle(Paint.Style.FILL);
                    // Erasing from the view top down to the low row leaves the low colour only
                    // below it, covering what the first layer painted there; the final curve is
                    // high colour above the high row, normal in between and low colour below.
                    canvas.drawRect(mSensorNormalAndHighValueRect, mCurveLinePaint);
                    //3.clip  view clip
                    mCurveLinePaint.setXfermode(null);
                    // After this, mCurveLinePaint is back to no xfermode but keeps FILL style
                    // until doDrawCurvePath sets STROKE again.
                    canvas.restoreToCount(layerId);

                }

            }
        }
    }

    /**
     * 绘制曲线
     *
     * @param canvas
     * @param curvePathPoints
     * @param color
     */
    private void doDrawCurvePath(Canvas canvas, List<Point> curvePathPoints, int color) {
        // Builds a single path in which each pair of valid neighbours is its own subpath, then
        // strokes it once in the given colour.
        int size;
        int x1;
        int x2;
        int x3;
        int y1;
        int y2;
        // The count and the reused path are reset, so each call draws only its own list.
        drawPointSize = 0;
        mCurvePath.reset();

        size = curvePathPoints.size();
        Point point;
        Point pointNext;
        Point pointOne;
        Point pointTwo;
        for (int i = 0; i < size; i++) {
            point = curvePathPoints.get(i);
            x1 = point.x;
            y1 = point.y;
            // -1 是用来表示 没有数据的点
            if (y1 != -1) {
                // A y of -1 marks a missing sample; the last point, or a point whose next
                // neighbour is missing, gets a 0.5 px circle so an isolated sample still shows as
                // a dot.
                if (i != size - 1) {
                    pointNext = curvePathPoints.get(i + 1);
                    // Both controls sit at the middle x, one at each end's y, so the curve leaves
                    // and enters each point flat; e.g. (0,100) to (40,200) uses controls (20,100)
                    // and (20,200).
                    if (pointNext.y != -1) {
                        drawPointSize++;
                        x2 = pointNext.x;
                        y2 = pointNext.y;
                        //两点 x 的中点
                        x3 = (x1 + x2) / 2;
                        //贝塞尔曲线控制点
                        pointOne = mCubicPointOne;
                        pointTwo = mCubicPointTwo;
                        pointOne.x = x3;
                        pointOne.y = y1;
                        pointTwo.x = x3;
                        pointTwo.y = y2;
                        // Each segment starts its own subpath, so gaps at missing samples are
                        // never bridged.
                        mCurvePath.moveTo(x1, y1);
                        mCurvePath.cubicTo(pointOne.x, pointOne.y, pointTwo.x, pointTwo.y, x2, y2);
                    } else {
                        mCurvePath.moveTo(x1, y1);
                        mCurvePath.addCircle(x1, y1, 0.5f, Path.Direction.CW);
                    }
                } else {
                    mCurvePath.moveTo(x1, y1);
                    mCurvePath.addCircle(x1, y1, 0.5f, Path.Direction.CW);
                }
            }
        }
        mCurveLinePaint.setColor(color);
        mCurveLinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mCurvePath, mCurveLinePaint);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 画文字
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 绘制最大值和最小值文字
     *
     * @param canvas
     */
    private void drawMaxAndMinText(Canvas canvas) {
        // Without prepared real data, both texts show the default text in place of a number.
        boolean hasData = !mIChart.noRealData() && mIChart.dataPrepared();
        // Max text baseline sits just above the top line; e.g. 158 - 18 + 12 - 4 = 148.
        int desTextBottomY = getTopBaselineY() - mDesTextHeight + desPadding;
        desTextBottomY -= topDesTextVerticalSpace;
        canvas.drawText(hasData ? getMaxStr() : getMaxStrDefault(), 0, desTextBottomY, mDesTextPoint);
        // Min text is measured from the view bottom so it sits under the bottom line; e.g. 600 - 6
        // - 36 - 4 - 1 + 12 = 565.
        desTextBottomY = getHeight() - WARNING_PADDING - mDesTextHeight * 2 - intervalTextVerticalSpace - mBaseLineWidth + desPadding;
        canvas.drawText(hasData ? getMinStr() : getMinStrDefault(), 0, desTextBottomY, mDesTextPoint);
    }

    /**
     * 按顺序绘制每一个时间标记点的时间文字
     *
     * @param canvas
     */
    private void drawTimeLineSets(Canvas canvas) {
        // Only labels are drawn here; no vertical tick lines are drawn for the time marks.
        List<ThingTimeLine> timeLineList = mIChart.getTimeLineSet();
        if (timeLineList != null && !timeLineList.isEmpty()) {
            getTopBaselineY();
            int timeLineHeight = getBottomBaselineY();
            // Label baseline below the bottom line; e.g. 575 + 12 + 4 = 591.
            int lineBottom = timeLineHeight + desPadding + intervalTextVerticalSpace;
            timeIntervalLinePaint.setColor(mIntervalLineColor);
            for (ThingTimeLine timeLine : timeLineList) {
                int px = timeLine.getPx();
                String timeLineTextStr = getTimeLineTextStr(timeLine.getCurrentTimestamp());
                // 下方
                float textWidth = mTimeLineTextPoint.measureText(timeLineTextStr);
                // Each label is centred on its mark x, so labels at the edges can extend past the
                // view.
                canvas.drawText(timeLineTextStr, (int) (px - (textWidth / 2f)), lineBottom, mTimeLineTextPoint);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //MarkerView
    /**
     * 当前数值可能是旋转后/华摄旋转 so,获取的value是已经旋转过后的数字
     */
    public void drawThingMarkView(Canvas canvas) {
        //1、 构建string
        String valueStr = getMarkViewSensorValue(getValueStr());
        // getValueStr runs first because it also sets mThingMarkViewWarnArea, which
        // getPointInTimeColor reads below.
        String timeStr = getMarkViewTimeStr();
        // With no selected point the value formats to "-1" but the time string is empty, so this
        // return triggers; the timestamp is reset to 0 so later draws skip the bubble too.
        if (TextUtils.isEmpty(valueStr) || TextUtils.isEmpty(timeStr)) {
            setPointTimestamp(0);
            return;
        }

        // X of the selected timestamp as placed by the chart; a point scrolled outside the view
        // also clears the selection below.
        int px = mIChart.getPointInTimeX(mPointTimeStamp);

        //2.确定数据
        int markViewPx = px;
        // Reached only when the time string was non-empty, which needs a non-null point for the
        // same timestamp.
        boolean pointValueIsReal = mIChart.getPointValue(mPointTimeStamp).isRealData();

        //3、 根据string宽度 - 得出当前 relactWidth/标注块宽度
        if (markViewPx < 0 || markViewPx > getWidth()) {
            setPointTimestamp(0);
            return;
        }
        LogUtil.i(TAG + "--drawThingMarkView  init");

        // Bubble width comes from the wider of value plus unit and the time line.
        int markTextWidth = (int) mMarkViewValuePaint.measureText(valueStr);
        int textDefaultWidth = (int) mMarkViewDefaultPaint.measureText(mUnitStr);
        int textTimeWidth = (int) mMarkViewDefaultPaint.measureText(timeStr);

        // E.g. value 60 px, unit 20 px and time 90 px give a text width of 90.
        int markViewTextWidth = Math.max(markTextWidth + textDefaultWidth, textTimeWidth); //文字宽度
        // Half width with padding, used to centre the bubble on the point; with text 90 and
        // padding 8 it is 53.
        int markViewHalfWidth = markViewTextWidth / 2 + mMarkViewTextPadding; // 包括padding的值
        // Full bubble width, 106 in the same example.
        int markViewWidth = markViewTextWidth + mMarkViewTextPadding * 2;//图标显示宽度
        // Bubble height is the two text lines plus padding above and below.
        int markViewHeight = mMarkViewTextHeight + mMarkViewTextPadding * 2;//图标有点高度
        int markViewLeft = markViewHalfWidth - MARK_VIEW_ARROW_WIDTH / 2;// 箭头居中
        //4、画颜色，根据不同的warn etApha
        // 5.箭头大小，上下margin，文字大小
        int color = getPointInTimeColor();

        mThingMarkViewDrawable.setBackgroundColor(defaultMarkViewBg);
        mThingMarkViewDrawable.setBubbleRadius(MARK_VIEW_RADIUS);
        //--边界判断
        int left;
        int right;
        // Bubble is pinned to the left edge when centring would push it past x 0; e.g. px 20 with
        // half width 53 gives left 0.
        if (markViewPx - markViewHalfWidth <= 0) {
            left = 0;
            markViewLeft -= Math.abs(markViewPx - markViewHalfWidth);
            markViewLeft = Math.max(0, markViewLeft);
        } else if (markViewPx - markViewHalfWidth >= getWidth() - markViewWidth) {
            // Bubble is pinned so its right edge meets the view's right edge.
            left = getWidth() - markViewWidth;
            markViewLeft += Math.abs(markViewPx - markViewHalfWidth - left);
            markViewLeft = Math.min(markViewWidth - MARK_VIEW_ARROW_WIDTH, markViewLeft);
        } else {
            left = markViewPx - markViewHalfWidth;
        }
        // Centred case: px 300 with half width 53 gives left 247 and right 353.
        right = left + markViewWidth;

        // Clamped so the full stroke of the vertical line stays inside the view at both edges.
        int lineX = Math.min(getWidth() - intervalAndBubbleLineWidth, Math.max(intervalAndBubbleLineWidth, px));

        // The value text and the unit/time text both take the warning colour chosen from the
        // point's value.
        mThingMarkViewDrawable.setBubbleText(valueStr,mUnitStr, timeStr, mMarkViewValueTextSize, mMarkViewDefaultTextSize, color, color, mMarkViewTextPadding);
        mThingMarkViewDrawable.setDataStatus(pointValueIsReal);
        mThingMarkViewDrawable.setBounds(left, 0, right, markViewHeight);
        mThingMarkViewDrawable.draw(canvas);
        int timeLineHeight = getBottomBaselineY();
        // Vertical marker from the bubble's bottom down to the bottom line at the point's x.
        canvas.drawLine(lineX, markViewHeight, lineX, timeLineHeight, timeIntervalLinePaint);
    }

    ///////////////////////////////////////////////////////////////////////////
    // private class
    ///////////////////////////////////////////////////////////////////////////

    private ThingMarkViewWarnArea checkPointValueInWarnArea(float sensorValue) {
        // Temperature thresholds are unbounded while humidity thresholds are limited to 0..100;
        // the value and both thresholds are then formatted to the device decimals, so the
        // comparison uses the shown numbers.
        float sensorWarnLowValue;
        float sensorWarnHighValue;
        int limiteMin = 0;
        int limiteMax = 0;
        if (ChartSensorType.tem.equals(mTemHumType)) {
            sensorWarnLowValue = NumberUtil.formatTemSensorValue(mIsFahOpen, mSensorWarnMinValue, true);
            sensorWarnHighValue = NumberUtil.formatTemSensorValue(mIsFahOpen, mSensorWarnMaxValue, false);
            limiteMin = -Integer.MAX_VALUE;
            limiteMax = Integer.MAX_VALUE;
        } else {
            sensorWarnLowValue = NumberUtil.formatHumSensorValue(mSensorWarnMinValue, true);
            sensorWarnHighValue = NumberUtil.formatHumSensorValue(mSensorWarnMaxValue, false);
            limiteMax = 100;
        }
        //预警值限制
        sensorWarnLowValue = NumberUtil.valueCali(sensorWarnLowValue, limiteMin, limiteMax);
        sensorWarnHighValue = NumberUtil.valueCali(sensorWarnHighValue, limiteMin, limiteMax);
        //点值校准
        sensorValue = NumberUtil.getFormatValue(sensorValue, mDeviceValuePoint);
        sensorWarnLowValue = NumberUtil.getFormatValue(sensorWarnLowValue, mDeviceValuePoint);
        sensorWarnHighValue = NumberUtil.getFormatValue(sensorWarnHighValue, mDeviceValuePoint);
        // The low test comes first, so a value equal to both thresholds counts as WARN_LOW; values
        // equal to a threshold count as warning, not normal.
        if (sensorValue <= sensorWarnLowValue) {
            return ThingMarkViewWarnArea.WARN_LOW;
        } else if (sensorValue >= sensorWarnHighValue) {
            return ThingMarkViewWarnArea.WARN_HIGH;
        } else {
            return ThingMarkViewWarnArea.NO_WARN;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // getter & setter
    ///////////////////////////////////////////////////////////////////////////
    private int getTopBaselineY() {
        // Fixed value from initPaint, independent of view height.
        return mTopBaseLineY;
    }

    private int getBottomBaselineY() {
        // Leaves room under the line for one text row, the interval space and 3 px; e.g. 600 - 18
        // - 4 - 3 = 575.
        return getHeight() - mDesTextHeight - intervalTextVerticalSpace - 3;
    }

    public float getValueStr() {
        // The point is fetched before the 0 check, so getPointValue is also called with 0.
        ThingTemHum value = mIChart.getPointValue(mPointTimeStamp);
        // Returns -1 when no point is selected or found; callers use the empty time string, not
        // this -1, to detect that case.
        if (mPointTimeStamp != 0 && value != null) {
            float preSensorStr = value.getValue(mTemHumType);
            if (ChartSensorType.tem.equals(mTemHumType)) {
                preSensorStr = NumberUtil.getTemFormatValue(mIsFahOpen, preSensorStr, mDeviceCali);
            } else {
                preSensorStr = NumberUtil.getHumFormatValue(preSensorStr, mDeviceCali);
            }
            // Caches the warning band of this value for getPointInTimeColor, so this must run
            // before the bubble colour is chosen.
            mThingMarkViewWarnArea = checkPointValueInWarnArea(preSensorStr);
            return preSensorStr;
        }
        return -1;
    }

    private String getMarkViewSensorValue(float preSensorStr) {
        String sensorStr;
        // With 0 decimals the value is truncated toward zero: 23.7 becomes "23".
        if (mDeviceValuePoint == 0) {
            sensorStr = (int) preSensorStr + "";
        } else {
            sensorStr = NumberUtil.getFormatValue(preSensorStr, mDeviceValuePoint) + "";
        }
        return sensorStr;
    }

    public String getMarkViewTimeStr() {
        // Empty unless a point exists for a non-zero timestamp; drawThingMarkView uses the empty
        // string to skip the bubble.
        ThingTemHum point = mIChart.getPointValue(mPointTimeStamp);
        if (mPointTimeStamp != 0 && point != null) {
            return TimeUtil.showMarkerViewTimeFormat(point.getTimeStamp());
        }
        return "";
    }

    private String getMaxStr() {
        // Index 0 of the real shown values is the maximum; the calibration is added before
        // rounding to two decimals.
        float preStr = mIChart.getRealShowValue(mTemHumType, mTempValueArray)[0];
        preStr += NumberUtil.valueToFloat(mDeviceCali);
        String str = mMaxPrefixString;
        preStr = NumberUtil.formatValueTwoDecimals(preStr);
        // Humidity is capped at 100 before any unit conversion.
        if(ChartSensorType.hum.equals(mTemHumType)){
            preStr = Math.min(100,preStr);
        }
        // Fahrenheit conversion runs after rounding and capping, so the cap works on the stored
        // units.
        if (mIsFahOpen) {
            preStr = NumberUtil.cen2Fah(preStr);
        }
        // E.g. 25.37 with 0 decimals gives the max prefix followed by "25" and the unit.
        if (mDeviceValuePoint == 0) {
            str += (int) preStr + "" + mUnitStr;
        } else {
            str += NumberUtil.getFormatValue(preStr, mDeviceValuePoint) + "" + mUnitStr;
        }
        return str;
    }

    private String getMaxStrDefault() {
        return mMaxPrefixString + mDefTextStr + mUnitStr;
    }

    private String getMinStr() {
        // Index 1 is the minimum; for humidity it is clamped to 0..100, while the max is only
        // capped at the top.
        float preStr = mIChart.getRealShowValue(mTemHumType, mTempValueArray)[1];
        preStr += NumberUtil.valueToFloat(mDeviceCali);
        String str = mMinPrefixString;
        preStr = NumberUtil.formatValueTwoDecimals(preStr);
        if(ChartSensorType.hum.equals(mTemHumType)){
           preStr = Math.min(Math.max(0,preStr),100);
        }
        if (mIsFahOpen) {
            preStr = NumberUtil.cen2Fah(preStr);
        }
        if (mDeviceValuePoint == 0) {
            str += (int) preStr + "" + mUnitStr;
        } else {
            str += NumberUtil.getFormatValue(preStr, mDeviceValuePoint) + "" + mUnitStr;
        }
        return str;

    }

    private String getMinStrDefault() {
        return mMinPrefixString + mDefTextStr + mUnitStr;
    }

    /**
     * 根据间隔类型格式化时间线文字
     *
     * @return
     */
    private String getTimeLineTextStr(long timeStamp) {
        // Hour-scale intervals show hour and minute, week and month intervals use the month
        // format, and the yearly interval the year format; any interval not listed keeps the
        // hour-minute text set before the switch.
        String pointValue = TimeUtil.getHourMine(timeStamp);
        ThingIntervalType intervalType = mIChart.getIntervalType();
        switch (intervalType) {
            case hour_15_min:
            case hour_30_min:
            case hour_1_hour:
            case hour_2_hour:
            case hour_4_hour:
                pointValue = TimeUtil.getHourMine(timeStamp);
                break;
            case day_8_hour:
                pointValue = TimeUtil.getHourMine(timeStamp);
                break;
            case week_1_day:
                pointValue = TimeUtil.getMonth(timeStamp);
                break;
            case week_2_day: //2星期
                pointValue = TimeUtil.getMonth(timeStamp);
                break;
            case month_5_day:
            case month_15_day: {
                pointValue = TimeUtil.getMonth(timeStamp);
                break;
            }
            case year_1_month: {
                // Only year_1_month uses the year format.
                pointValue = TimeUtil.getYear(timeStamp);
                break;
            }
        }
        return pointValue;
    }

    /**
     * 获取平均线的 y
     * <p>
     * 数据都一样时放在中间，否则按平均值在最大最小值之间的比例计算
     *
     * @return
     */
    private int getAvgTop() {
        // Index 0 is max, 1 is min and 2 is average of all shown values.
        float[] allShowValue = mIChart.getAllShowValue(mTemHumType, mTempValueArray);
        float maxValue = allShowValue[0];
        float minValue = allShowValue[1];
        float avgValue = allShowValue[2];

        float percent;

        // All three equal means a flat series: the average row is set to mid-height and
        // mSensorDataIsChanged tells drawCurvePathPoints to flatten the curve.
        if (NumberUtil.checkFloatIsEq(maxValue,minValue) &&
                NumberUtil.checkFloatIsEq(maxValue,avgValue)) {
            percent = 1 / 2f;
            mSensorDataIsChanged = true;
        } else {
            // Share of the way from max down to min, capped at 1; e.g. max 30, min 20 and avg 24
            // give 0.6.
            percent = Math.min(1f,Math.abs(maxValue - avgValue) / Math.abs(maxValue - minValue));
            mSensorDataIsChanged = false;
        }
        return (int) (percent * mChartCurveDrawViewHeight) + getTopBaselineY();
    }

    /**
     * 估算当前平均线 布局的位置
     * 距离：最高值距离(desH+ ToptextPainDesS + intervlSpaceS )  最低值距离desH
     * <p>
     * 返回类型
     * 1.middle
     * 2.topNear
     * 3.bottomNear
     *
     * @param avgToY
     * @return
     */
    private AvgLineType getAvgLineType(int avgToY) {
        // Threshold distance of one text row plus both spacings; e.g. 18 + 4 + 4 = 26 px.
        int topAvgMaxPadding = mDesTextHeight + topDesTextVerticalSpace + intervalTextVerticalSpace;
        int maxTopY = getTopBaselineY();
        float maxTopRange = Math.abs(maxTopY - avgToY);
        int minBottomY = getBottomBaselineY();

        float minBottomRange = Math.abs(minBottomY - avgToY);
        // The top test wins when both distances are short, so in a very short area the text goes
        // below the line.
        if (maxTopRange < topAvgMaxPadding) {
            return AvgLineType.nearMax;
        } else if (minBottomRange < topAvgMaxPadding) {
            return AvgLineType.nearMin;
        } else {
            return AvgLineType.normal;
        }
    }

    /**
     * 格式化平均值文字
     *
     * @return
     */
    private String getAvgStr() {
        // Index 2 of the real shown values is the average, shifted by the calibration before
        // formatting.
        String preUnitSta = mAvgPrefixString;
        float curAvgStr = mIChart.getRealShowValue(mTemHumType, mTempValueArray)[2];
        float firstPoint = NumberUtil.valueToFloat(mDeviceCali);
        float calcSum = curAvgStr + firstPoint;
        calcSum = NumberUtil.formatValueTwoDecimals(calcSum);
        // Humidity averages are passed through the humidity formatter with no calibration, as the
        // calibration was already added above.
        if(ChartSensorType.hum.equals(mTemHumType)){
            calcSum = NumberUtil.getHumFormatValue(calcSum,0);
        }
        // Conversion runs after rounding, as in getMaxStr and getMinStr.
        if (mIsFahOpen) {
            calcSum = NumberUtil.cen2Fah(calcSum);
        }
        if (mDeviceValuePoint == 0) {
            return preUnitSta + (int) calcSum + mUnitStr;
        } else {
            return preUnitSta + NumberUtil.getFormatValue(calcSum, mDeviceValuePoint) + mUnitStr;
        }

    }

    private int[] getWarningTop() {
        // Uses all shown values, not only real ones, so threshold rows match the same scale as
        // getAvgTop.
        float[] allShowValue = mIChart.getAllShowValue(mTemHumType, mTempValueArray);
        float maxValue = allShowValue[0];
        float minValue = allShowValue[1];
        float highUnitValue1 = 0;
        float lowUnitValue1 = 0;
        float highSensorInputValue = 0;
        float lowSensorInputValue = 0;
        // Calibration is added to the shown max and min, so thresholds are compared with the
        // values as displayed.
        float calibrationValue = NumberUtil.valueToFloat(mDeviceCali);
        int limiteMin = 0;
        int limiteMax = 0;
        // For temperature, highUnitValue1 is built from the minimum threshold and lowUnitValue1
        // from the maximum one; the data bounds are converted to Fahrenheit when that unit is on,
        // like the texts.
        if (ChartSensorType.tem.equals(mTemHumType)) {
            highUnitValue1 = NumberUtil.formatTemSensorValue(mIsFahOpen, mSensorWarnMinValue, true);
            lowUnitValue1 = NumberUtil.formatTemSensorValue(mIsFahOpen, mSensorWarnMaxValue, false);
            highSensorInputValue = NumberUtil.formatValueTwoDecimals(maxValue + calibrationValue);
            if (mIsFahOpen) {
                highSensorInputValue = NumberUtil.cen2Fah(highSensorInputValue);
            }
            lowSensorInputValue = NumberUtil.formatValueTwoDecimals(minValue + calibrationValue);
            if (mIsFahOpen) {
                lowSensorInputValue = NumberUtil.cen2Fah(lowSensorInputValue);
            }
            // Temperature thresholds are not clamped; humidity ones are clamped to 0..100 below.
            limiteMin = -Integer.MAX_VALUE;
            limiteMax = Integer.MAX_VALUE;
        } else {
            highUnitValue1 = NumberUtil.formatHumSensorValue(mSensorWarnMinValue, true);
            lowUnitValue1 = NumberUtil.formatHumSensorValue(mSensorWarnMaxValue, false);
            highSensorInputValue = NumberUtil.formatValueTwoDecimals(maxValue + calibrationValue);
            lowSensorInputValue = NumberUtil.formatValueTwoDecimals(minValue + calibrationValue);
            // Humidity bounds get no unit conversion.
            limiteMax = 100;
        }
        //预警值限制
        highUnitValue1 = NumberUtil.valueCali(highUnitValue1, limiteMin, limiteMax);
        lowUnitValue1 = NumberUtil.valueCali(lowUnitValue1, limiteMin, limiteMax);
        // A null result matches none of the checks below and ends in the final branch, giving
        // WARN_NO_IN for both slots.
        WarnType warnType = getWarnType(highSensorInputValue, lowSensorInputValue, highUnitValue1, lowUnitValue1);
        // Whole-range results go back as a pair of equal sentinels, which drawCurvePathPoints
        // tests for.
        if (WarnType.WarnAllHigh.equals(warnType)) {
            mTempWaringArray[0] = WARN_HEIGHT_ALL_IN;
            mTempWaringArray[1] = WARN_HEIGHT_ALL_IN;
            return mTempWaringArray;
        }
        if (WarnType.WarnAllLow.equals(warnType)) {
            mTempWaringArray[0] = WARN_LOWER_ALL_IN;
            mTempWaringArray[1] = WARN_LOWER_ALL_IN;
            return mTempWaringArray;
        }
        if (WarnType.WarnHighLowNoIn.equals(warnType)) {
            mTempWaringArray[0] = WARN_NO_IN;
            mTempWaringArray[1] = WARN_NO_IN;
            return mTempWaringArray;
        }

        // Both percentages are measured down from the shown maximum; e.g. range 30..20 with
        // thresholds 28 and 22 gives 0.2 for the maximum threshold and 0.8 for the minimum one.
        float warningRange = Math.abs(highSensorInputValue - lowSensorInputValue);
        // lowerPrecent places the minimum threshold (highUnitValue1) and highPrecent the maximum
        // threshold (lowUnitValue1).
        float lowerPrecent = Math.abs(highSensorInputValue - highUnitValue1) / warningRange;
        float highPrecent = Math.abs(highSensorInputValue - lowUnitValue1) / warningRange;

        if (WarnType.WarnHighLowIn.equals(warnType)) {
            // Continuing the example with height 417 and top 158: high row 83 + 158 + 6 = 247, low
            // row 333 + 158 - 6 = 485; the 6 px shifts move both rows inward, toward the normal
            // band.
            int highTop = (int) (highPrecent * mChartCurveDrawViewHeight) + getTopBaselineY();
            highTop = highTop + WARNING_PADDING;
            int lowerTop = (int) (lowerPrecent * mChartCurveDrawViewHeight) + getTopBaselineY();
            lowerTop = lowerTop - WARNING_PADDING;
            mTempWaringArray[0] = highTop;
            mTempWaringArray[1] = lowerTop;
            return mTempWaringArray;
        } else if (WarnType.WarnLowIn.equals(warnType)) {
            // Only the minimum threshold lies inside the range, so slot 0 is WARN_NO_IN and
            // drawCurvePathPoints puts the high row at the top line.
            int lowerTop = (int) (lowerPrecent * mChartCurveDrawViewHeight) + getTopBaselineY();
            lowerTop = lowerTop - WARNING_PADDING;
            mTempWaringArray[0] = WARN_NO_IN;
            mTempWaringArray[1] = lowerTop;
            return mTempWaringArray;
        } else if (WarnType.WarnHighIn.equals(warnType)) {
            // Only the maximum threshold lies inside the range, so slot 1 is WARN_NO_IN and the
            // low row falls back to the bottom line.
            int highTop = (int) (highPrecent * mChartCurveDrawViewHeight) + getTopBaselineY();
            highTop = highTop + WARNING_PADDING;
            mTempWaringArray[0] = highTop;
            mTempWaringArray[1] = WARN_NO_IN;
            return mTempWaringArray;
        } else {
            // Reached for a null warn type; both slots are WARN_NO_IN, so one normal curve is
            // drawn.
            mTempWaringArray[0] = WARN_NO_IN;
            mTempWaringArray[1] = WARN_NO_IN;
            return mTempWaringArray;
        }
    }

    private WarnType getWarnType(float highSensorInputValue, float lowSensorInputValue, float highUnitValue1, float lowUnitValue1) {
        // inHigh is true when the maximum threshold (lowUnitValue1) is at or below the shown
        // maximum.
        boolean inHigh = Float.compare(lowUnitValue1, highSensorInputValue) <= 0;
        // inLow is true when the minimum threshold (highUnitValue1) is at or above the shown
        // minimum.
        boolean inLow = Float.compare(highUnitValue1, lowSensorInputValue) >= 0;
        // Neither threshold reaches the range, e.g. shown 23..26 with thresholds 22 and 28.
        if (!inHigh && !inLow) {
            return WarnType.WarnHighLowNoIn;
        } else if (inHigh && inLow) {
            return WarnType.WarnHighLowIn;
        } else if (!inHigh && highUnitValue1 < highSensorInputValue && highUnitValue1 >= lowSensorInputValue) {
            // Only the minimum threshold falls within [min, max), e.g. shown 20..26 with
            // thresholds 22 and 28.
            return WarnType.WarnLowIn;
        } else if (inHigh && lowUnitValue1 > lowSensorInputValue && highUnitValue1 <= lowSensorInputValue) {
            // Only the maximum threshold falls within the range, e.g. shown 24..30 with thresholds
            // 22 and 28.
            return WarnType.WarnHighIn;
        } else if (lowUnitValue1 <= lowSensorInputValue) {
            // Whole range at or above the maximum threshold, e.g. shown 30..35 with maximum
            // threshold 28.
            return WarnType.WarnAllHigh;
        } else if (highUnitValue1 >= highSensorInputValue) {
            // Whole range at or below the minimum threshold.
            return WarnType.WarnAllLow;
        }
        // When none of the branches match, the caller falls through to its final branch.
        return null;
    }

    private int getPointInTimeColor() {
        // Reads the band cached by getValueStr; a value in neither band uses the normal value-text
        // colour.
        switch (mThingMarkViewWarnArea) {
            case WARN_HIGH:
                return warningHeightCurveLineColor;
            case WARN_LOW:
                return warningLowerCurveLineColor;
            default:
                return mMarkViewValueTextColor;
        }

    }

    /**
     * Current curve colour, including one picked from resources by setCurveColor.
     */
    public int getCurveLineColor() {
        return curveLineColor;
    }

    private String getSensorValueAndUnit(float value) {
        // Formats with the device decimals, without the int branch used by the max/min texts.
        return NumberUtil.getFormatValue(value, mDeviceValuePoint) + "" + mUnitStr;
    }

    public ChartSensorType getCurrentType() {
        return mTemHumType;
    }

    /**
     * Returns the chart passed to setChart, or null before that call.
     */
    public IChart getChartControl() {
        return mIChart;
    }


    public String getChartUnit() {
        return mUnitStr;
    }

}
