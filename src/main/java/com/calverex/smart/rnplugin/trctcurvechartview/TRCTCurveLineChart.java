/*
 * Inflates panel_curve_linechart and keeps three of its children: a HorizontalScrollView, a
 * CurveLineChart that draws the curve, and a YAxisView for the vertical axis. Public setters parse
 * colour strings and forward values to one or both children, so the two views share Y labels,
 * height and font size. Column width, title count and index are held here because they combine:
 * width times count sizes the chart, and width times index sets the scroll offset.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calverex.smart.rnplugin.trctcurvechartview.R;
import com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart.CurveLineChart;
import com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart.YAxisView;

/**
 * Line chart
 */
@SuppressLint("NewApi")
public class TRCTCurveLineChart extends LinearLayout {


    public TRCTCurveLineChart(Context context) {
        super(context);
        init();
    }

    public TRCTCurveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TRCTCurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TRCTCurveLineChart(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * These are fixed five-entry Y label sets in descending order; setIsCentigrade uses the C
     * array when true and the F array otherwise.
     */
    private String[] yAXisStrC = {"42.2", "40.4", "38.6", "36.8", "35.0"};
    private String[] yAXisStrF = {"108.2", "104.9", "101.6", "98.3", "95.0"};

    private HorizontalScrollView mScrollView;

    private int mIndex;

    private CurveLineChart mCurveLineChart;

    private YAxisView mYAxisView;

    /**
     * Both start at 0, which the guards in scrollTo and setWidth treat as not yet set.
     */
    private int mXAxisWidth, mXAxisNum;

    /**
     * Runs from every constructor, so the three child fields are set before any setter is called.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.panel_curve_linechart, null, false);
        mScrollView = (HorizontalScrollView) contentView.findViewById(R.id.scrollView);
        mCurveLineChart = (CurveLineChart) contentView.findViewById(R.id.curveLineChart);
        mYAxisView = (YAxisView) contentView.findViewById(R.id.yAxisView);
        addView(contentView);
    }

    /**
     * Acts only when index, column width and column count are all positive, so an index of 0 never
     * scrolls. setIndex, setXAxisWidth and setXAxisTitleArray each call this, so whichever of
     * those props arrives last triggers the scroll.
     */
    private void scrollTo() {
        if (mIndex > 0 && mXAxisWidth > 0 && mXAxisNum > 0) {
            // Posting makes the scroll run after the current setter returns, by which point that
            // setter's setWidth call has already resized the chart.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Width per item times index, e.g. 60 * 3 = 180 pixels.
                    int scrollWidth = (mXAxisWidth * mIndex);
                    mScrollView.scrollTo(scrollWidth, 0);
                }
            });
        }
    }

    /**
     * Chart width is column width times column count, for example 60 px times 24 titles gives 1440
     * px. Nothing is set until both values are positive.
     */
    private void setWidth() {
        if (mXAxisWidth > 0 && mXAxisNum > 0) {
            int width = mXAxisWidth * mXAxisNum;
            mCurveLineChart.setWidth(width);
        }
    }

    public void setHighFeverColorOpacity(float fHighFeverColorOpacity) {
        mYAxisView.setHighFeverColorOpacity(fHighFeverColorOpacity);
    }

    public void setHighFeverTempAreaColor(String highFeverTempAreaColor) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string, and
        // this applies to every colour setter in this class.
        mYAxisView.setHighFeverTempAreaColor(Color.parseColor(highFeverTempAreaColor));
    }

    public void setIndex(int newIndex) {
        mIndex = newIndex;
        scrollTo();
    }

    public void setIsCentigrade(boolean isCentigrade) {
        // Both children receive the flag, and the Y labels are swapped in the same call so the
        // axis text matches it.
        mCurveLineChart.setIsentigrade(isCentigrade);
        mYAxisView.setIsentigrade(isCentigrade);
        if (isCentigrade) {
            setYAxisTitleArray(yAXisStrC);
        } else {
            setYAxisTitleArray(yAXisStrF);
        }
    }

    public void setLowFeverColorOpacity(float fLowFeverColorOpacity) {
        mYAxisView.setLowFeverColorOpacity(fLowFeverColorOpacity);
    }

    public void setLowFeverTempAreaColor(String lowFeverTempAreaColor) {
        mYAxisView.setLowFeverTempAreaColor(Color.parseColor(lowFeverTempAreaColor));
    }

    public void setNormalTempAreaColor(String normalTempAreaColor) {
        mYAxisView.setNormalTempAreaColor(Color.parseColor(normalTempAreaColor));
    }

    public void setNormalTempColorOpacity(float normalTempColorOpacity) {
        mYAxisView.setNormalTempColorOpacity(normalTempColorOpacity);
    }

    public void setPointArray(String[] pointArray) {
        mCurveLineChart.setPoints(pointArray);
    }

    public void setPointColor(String pointColor) {
        mCurveLineChart.setPointColor(Color.parseColor(pointColor));
    }

    public void setPointTextFontSize(float pointTextFontSize) {
        mCurveLineChart.setPointFontSize(pointTextFontSize);
    }

    public void setXAxisTitleArray(String[] xAxisTitleArray) {
        mCurveLineChart.setXItem(xAxisTitleArray);
        // TRCTCurveChartView never passes null here, so an empty array gives a count of 0, which
        // leaves scrollTo and setWidth idle.
        mXAxisNum = xAxisTitleArray.length;
        scrollTo();
        setWidth();
    }

    public void setXAxisWidth(float fXAxisWidth) {
        // The value is truncated toward zero, for example 60.7 becomes 60. Any value below 1
        // leaves a width of zero or less, which disables sizing and scrolling.
        mXAxisWidth = (int) fXAxisWidth;
        scrollTo();
        setWidth();
    }

    public void setXTextColor(String xTextColor) {
        mCurveLineChart.setXAxisTextColor(Color.parseColor(xTextColor));
    }

    public void setXTextFontSize(float xTextFontSize) {
        mCurveLineChart.setXAxisFontSize(xTextFontSize);
    }

    public void setYAxisHeight(float fYAxisHeight) {
        // The same truncated height goes to both children, so they share one height.
        mCurveLineChart.setHeight((int)fYAxisHeight);
        mYAxisView.setHeight((int)fYAxisHeight);
    }

    /**
     * The same labels go to the curve and the Y axis view; setIsCentigrade calls this with one of
     * the two fixed sets.
     */
    public void setYAxisTitleArray(String[] yAxisTitleArray) {
        mCurveLineChart.setYItem(yAxisTitleArray);
        mYAxisView.setYItem(yAxisTitleArray);
    }

    public void setYTextColor(String yTextColor) {
        mYAxisView.setYAxisTextColor(Color.parseColor(yTextColor));
    }

    public void setYTextFontSize(float yTextFontSize) {
        mCurveLineChart.setYAxisFontSize(yTextFontSize);
        mYAxisView.setYAxisFontSize(yTextFontSize);
    }

    public void setmPointHighFeverTextColor(String mPointHighFeverTextColor) {
        mCurveLineChart.setmPointHighFeverTextColor(Color.parseColor(mPointHighFeverTextColor));
    }

    public void setmPointLowFeverTextColor(String mPointLowFeverTextColor) {
        mCurveLineChart.setmPointLowFeverTextColor(Color.parseColor(mPointLowFeverTextColor));
    }

    public void setmPointNormalTextColor(String mPointNormalTextColor) {
        mCurveLineChart.setmPointNormalTextColor(Color.parseColor(mPointNormalTextColor));
    }

    public void setmPointOtherTextColor(String mPointOtherTextColor) {
        mCurveLineChart.setmPointOtherTextColor(Color.parseColor(mPointOtherTextColor));
    }

    public void setmXAxisIntervalNum(int iXAxisIntervalNum) {
        mCurveLineChart.setxIntervalNum(iXAxisIntervalNum);
    }
}
