/*
 * Wraps a scrollable line chart plus a separate y-axis view in a LinearLayout and applies props to
 * them as they arrive. init inflates the panel once in every constructor and caches the scroll
 * view, chart and axis view, and the setters then push values into those children. Index, item
 * width and item count are stored because scrolling and width sizing need all of them together,
 * and each setter that changes one recomputes, so whichever prop arrives last completes the
 * layout. Color setters parse through Color.parseColor, which throws IllegalArgumentException on a
 * string it does not recognize.
 */
package com.calverex.smart.rnplugin.trctlinechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calverex.smart.uispecs.component.simpleLineChart.SimpleLineChart;
import com.calverex.smart.uispecs.component.simpleLineChart.YAxisView;

/**
 * simple line chart
 */
@SuppressLint("NewApi")
public class TRCTSimpleLineChart extends LinearLayout {

  private HorizontalScrollView mScrollView;
  private SimpleLineChart mSimpleLineChart;
  private YAxisView mYAxisView;

  private int mIndex;
  /**
   * Width of one x item, truncated from the JS float, e.g. 50.7 becomes 50.
   */
  private int mXAxisWidth;
  private int mXAxisNum;

  public TRCTSimpleLineChart(Context context) {
    super(context);
    init();
  }

  public TRCTSimpleLineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TRCTSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public TRCTSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View simpleLineChartPanelView = inflater.inflate(R.layout.panel_simple_linechat, null, false);
    mScrollView = simpleLineChartPanelView.findViewById(R.id.scrollView);
    mSimpleLineChart = simpleLineChartPanelView.findViewById(R.id.simpleLineChart);
    mYAxisView = simpleLineChartPanelView.findViewById(R.id.yAxisView);
    // The chart's own y axis is hidden; axis labels come from mYAxisView, which receives the same
    // height, max and count in the y setters below.
    mSimpleLineChart.setYAxisIsShow(false);
    addView(simpleLineChartPanelView);
  }

  public void setIndex(int index) {
    mIndex = index;
    // Leaves the width alone because the width depends only on item width and item count.
    scrollTo();
  }

  public void setPointArray(String[] points) {
    mSimpleLineChart.setPoints(points);
  }

  public void setPointColor(String color) {
    mSimpleLineChart.setPointColor(Color.parseColor(color));
  }

  public void setPointTextColor(String textColor) {
    mSimpleLineChart.setPointTextColor(Color.parseColor(textColor));
  }

  public void setPointTextFontSize(float textFontSize) {
    mSimpleLineChart.setPointFontSize(textFontSize);
  }

  public void setShadowColor(String color) {
    mSimpleLineChart.setShadowColor(Color.parseColor(color));
  }

  public void setShadowColorOpacity(float opacity) {
    mSimpleLineChart.setShadowColorOpacity(opacity);
  }

  public void setXAxisTitleArray(String[] titleArray) {
    mSimpleLineChart.setXItem(titleArray);
    // The number of X titles sets the count checked before scrolling and used for the total chart
    // width.
    mXAxisNum = titleArray.length;
    scrollTo();
    setWidth();
  }

  public void setXAxisWidth(float width) {
    mXAxisWidth = (int) width;
    scrollTo();
    setWidth();
  }

  public void setXTextColor(String color) {
    mSimpleLineChart.setXAxisTextColor(Color.parseColor(color));
  }

  public void setXTextFontSize(float size) {
    mSimpleLineChart.setXAxisFontSize(size);
  }

  public void setYAxisHeight(float height) {
    // Height goes to both the chart and the axis view, keeping the two at the same height.
    mSimpleLineChart.setHeight(((int) height));
    mYAxisView.setHeight(((int) height));
  }

  public void setYAxisMax(float max) {
    mSimpleLineChart.setYAxisMax(max);
    mYAxisView.setYAxisMax(max);
  }

  public void setYAxisNum(int num) {
    mSimpleLineChart.setYAxisNum(num);
    mYAxisView.setYAxisNum(num);
  }

  public void setYTextColor(String color) {
    mYAxisView.setYAxisTextColor(Color.parseColor(color));
  }

  public void setYTextFontSize(float size) {
    mYAxisView.setYAxisFontSize(size);
  }

  /**
   * Scrolls to the item at mIndex once the index, item width and item count are all positive.
   * Props can arrive in any order, so each relevant setter calls this again. Posting defers the
   * scroll until the scroll view has been laid out. For example, width 50 and index 3 give
   * 50*3 = 150.
   */
  private void scrollTo() {
    if (mIndex <= 0 || mXAxisWidth <= 0 || mXAxisNum <= 0) {
      return;
    }

    mScrollView.post(new Runnable() {
      @Override
      public void run() {
        int scrollX = mXAxisWidth * mIndex;
        mScrollView.scrollTo(scrollX, 0);
      }
    });
  }

  private void setWidth() {
    if (mXAxisWidth <= 0 || mXAxisNum <= 0) {
      return;
    }

    // Converts the screen width from pixels to dp, e.g. 1080 px at density 3.0 gives 360.
    int widthDp = (int) (getContext().getResources().getDisplayMetrics().widthPixels
        / getContext().getResources().getDisplayMetrics().density);
    int width = mXAxisWidth * mXAxisNum;
    mSimpleLineChart.setXAxisintervalWidth(mXAxisWidth);
    // Uses the larger of the content width and the screen width, e.g. 5 items of 50 give 250, so
    // on a 360-wide screen the chart is set to 360; 10 items give 500, which exceeds the screen.
    mSimpleLineChart.setWidth(Math.max(width, widthDp));
  }


}
