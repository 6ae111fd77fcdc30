/*
 * Wraps an inflated layout holding a horizontal scroll view, a MultiLineChart and a YAxisView, and
 * forwards each chart setting to one or both of them so the separate Y axis stays matched to the
 * chart. Color strings are converted with Color.parseColor before being forwarded. mIndex and
 * mXAxisPerWidth together decide a horizontal scroll offset, which is recomputed whenever either
 * is set, so the two can arrive in any order.
 */
package com.calverex.smart.rnplugin.trctmultilinechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.uispecs.component.multiLineChart.MultiLineChart;
import com.calverex.smart.uispecs.component.multiLineChart.YAxisView;

import java.util.Map;

@SuppressLint("NewApi")
public class TRCTMultiLineChart extends LinearLayout {
    private HorizontalScrollView mScrollView;
    private MultiLineChart mChart;
    private YAxisView mYAxisView;
    private float mXAxisPerWidth;
    private int mIndex;

    public TRCTMultiLineChart(Context context) {
        super(context);
        init();
    }

    public TRCTMultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TRCTMultiLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TRCTMultiLineChart(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here. The layout is inflated without a parent and then added as the
     * only child, so the three child views exist before any setter runs.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.multi_linechat, null, false);
        mScrollView = view.findViewById(R.id.scrollView);
        mChart = view.findViewById(R.id.lineChart);
        mYAxisView = view.findViewById(R.id.yAxisView);
        addView(view);
    }

    private void scrollTo() {
        // Nothing scrolls until both an index above zero and a positive per-item width are known.
        if (mIndex > 0 && mXAxisPerWidth > 0) {
            // post runs the scroll later on the UI thread instead of during the setter call.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The offset is one item width for each step before mIndex, passed through
                    // DensityUtil.dip2px; for example, width 40 with index 3 gives 80 before
                    // conversion.
                    float scrollValue = mXAxisPerWidth * (mIndex - 1);
                    mScrollView.scrollTo(DensityUtil.dip2px(getContext(), scrollValue), 0);
                }
            });
        }
    }

    public void setAxisLineColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised color string, so a
        // bad value fails here before reaching either view.
        mChart.setAxisLineColor(Color.parseColor(color));
        mYAxisView.setAxisLineColor(Color.parseColor(color));
    }

    public void setGridColor(String color) {
        mChart.setGridColor(Color.parseColor(color));
    }

    public void setIndex(int index) {
        mIndex = index;
        scrollTo();
    }

    public void setIsShowGrid(boolean isShowGrid) {
        mChart.setIsShowGrid(isShowGrid);
    }

    public void setIsShowTips(boolean isShowTips) {
        mChart.setIsShowTips(isShowTips);
    }

    public void setPointsColorMap(Map<String, String> colorMap) {
        mChart.setPointsColorMap(colorMap);
    }

    public void setPointsMap(Map<String, String[]> pointsMap) {
        mChart.setPointsMap(pointsMap);
    }

    public void setXAxisInterval(int XAxisInterval) {
        mChart.setXAxisInterval(XAxisInterval);
    }

    public void setXAxisPerWidth(float xAxisPerWidth) {
        mChart.setXAxisPerWidth(xAxisPerWidth);
        // The width is stored as well as forwarded, because scrollTo reads it.
        mXAxisPerWidth = xAxisPerWidth;
        scrollTo();
    }

    public void setXAxisTitleArray(String[] xAxisTitleArray) {
        // The X titles also go to the Y axis view, so both views work from the same item list.
        mChart.setXItem(xAxisTitleArray);
        mYAxisView.setXItem(xAxisTitleArray);
    }

    public void setXAxisWidth(float xAxisWidth) {
        mChart.setWidth(xAxisWidth);
    }

    public void setXTextColor(String color) {
        mChart.setXAxisTextColor(Color.parseColor(color));
    }

    public void setXTextFontSize(float fontSize) {
        mChart.setXAxisFontSize(fontSize);
        mYAxisView.setXAxisFontSize(fontSize);
    }

    public void setYAxisHeight(float yAxisHeight) {
        mChart.setHeight(yAxisHeight);
        mYAxisView.setHeight(yAxisHeight);
    }

    public void setYAxisTitleArray(String[] yAxisTitleArray) {
        // Both views get the labels and a layout request, so each re-measures after the label set
        // changes.
        mChart.setYItem(yAxisTitleArray);
        mChart.requestLayout();
        mYAxisView.setYItem(yAxisTitleArray);
        mYAxisView.requestLayout();
    }

    public void setYAxisUnit(String yAxisUnit) {
        mChart.setYAxisUnit(yAxisUnit);
    }

    public void setYTextColor(String color) {
        mChart.setYAxisTextColor(Color.parseColor(color));
        mYAxisView.setYAxisTextColor(Color.parseColor(color));
    }

    public void setYTextFontSize(float fontSize) {
        mChart.setYAxisFontSize(fontSize);
        mYAxisView.setYAxisFontSize(fontSize);
    }
}
