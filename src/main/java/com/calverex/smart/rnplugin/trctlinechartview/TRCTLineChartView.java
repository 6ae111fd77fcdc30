/*
 * Registers a React Native view manager, exposed to JavaScript as "TYRCTLineChartView", that
 * creates TRCTSimpleLineChart views and forwards each JS prop to the matching setter on that view.
 * Array props are first reduced to String arrays by praseToString, and all other props pass
 * through unchanged, so parsing and layout rules live in the chart view. Props may arrive in any
 * order, and the view copes with partial state itself.
 */
package com.calverex.smart.rnplugin.trctlinechartview;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.List;

/**
 * RN simple line chart view
 */
public class TRCTLineChartView extends SimpleViewManager<TRCTSimpleLineChart> implements
    ITRCTLineChartViewSpec<TRCTSimpleLineChart> {
  /**
   * Holds the context of the most recently created view; it is null until createViewInstance first
   * runs and is overwritten by each later view.
   */
  private ReactContext mReactContext;

  @Override
  public String getName() {
    return "TYRCTLineChartView";
  }

  /**
   * Returns the stored view context rather than an application context, so callers get null before
   * any view exists.
   */
  public ReactContext getReactApplicationContext() {
    return mReactContext;
  }

  @Override
  public TRCTSimpleLineChart createViewInstance(ThemedReactContext reactContext) {
    mReactContext = reactContext;
    return new TRCTSimpleLineChart(reactContext);
  }

  @ReactProp(name = "index")
  @Override
  public void setIndex(TRCTSimpleLineChart view, int index) {
    view.setIndex(index);
  }


  @ReactProp(name = "pointArray")
  @Override
  public void setPointArray(TRCTSimpleLineChart view, ReadableArray array) {
    // Non-string entries are dropped, so a mixed JS array reaches the chart as strings only.
    view.setPointArray(praseToString(array));
  }

  @ReactProp(name = "pointColor")
  @Override
  public void setPointColor(TRCTSimpleLineChart view, String color) {
    view.setPointColor(color);
  }

  @ReactProp(name = "pointTextColor")
  @Override
  public void setPointTextColor(TRCTSimpleLineChart view, String color) {
    view.setPointTextColor(color);
  }

  @ReactProp(name = "pointTextFontSize")
  @Override
  public void setPointTextFontSize(TRCTSimpleLineChart view, float size) {
    view.setPointTextFontSize(size);
  }

  @ReactProp(name = "shadowColor")
  @Override
  public void setShadowColor(TRCTSimpleLineChart view, String color) {
    view.setShadowColor(color);
  }

  @ReactProp(name = "shadowColorOpacity")
  @Override
  public void setShadowColorOpacity(TRCTSimpleLineChart view, float opacity) {
    view.setShadowColorOpacity(opacity);
  }

  @ReactProp(name = "xAxisTitleArray")
  @Override
  public void setXAxisTitleArray(TRCTSimpleLineChart view, ReadableArray array) {
    // Uses the same conversion as pointArray; the resulting length drives the chart width and the
    // scroll checks in the view.
    view.setXAxisTitleArray(praseToString(array));
  }

  @ReactProp(name = "xAxisWidth")
  @Override
  public void setXAxisWidth(TRCTSimpleLineChart view, float width) {
    view.setXAxisWidth(width);
  }

  @ReactProp(name = "xTextColor")
  @Override
  public void setXTextColor(TRCTSimpleLineChart view, String color) {
    view.setXTextColor(color);
  }

  @ReactProp(name = "xTextFontSize")
  @Override
  public void setXTextFontSize(TRCTSimpleLineChart view, float size) {
    view.setXTextFontSize(size);
  }

  @ReactProp(name = "yAxisHeight")
  @Override
  public void setYAxisHeight(TRCTSimpleLineChart view, float height) {
    view.setYAxisHeight(height);
  }

  @ReactProp(name = "yAxisMax")
  @Override
  public void setYAxisMax(TRCTSimpleLineChart view, float max) {
    view.setYAxisMax(max);
  }

  @ReactProp(name = "yAxisNum")
  @Override
  public void setYAxisNum(TRCTSimpleLineChart view, int num) {
    view.setYAxisNum(num);
  }

  @ReactProp(name = "yTextColor")
  @Override
  public void setYTextColor(TRCTSimpleLineChart view, String color) {
    view.setYTextColor(color);
  }

  @ReactProp(name = "yTextFontSize")
  @Override
  public void setYTextFontSize(TRCTSimpleLineChart view, float size) {
    view.setYTextFontSize(size);
  }


  /**
   * Keeps only String entries in their original order, e.g. ["Mon", 5, "Tue"] gives ["Mon",
   * "Tue"]; an empty or all-non-string array yields an empty array, never null.
   */
  private String[] praseToString(ReadableArray array) {
    List<String> stringsList = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      ReadableType type = array.getType(i);
      switch (type) {
        case String:
          stringsList.add(array.getString(i));
          break;
        default:
          break;
      }
    }
    return stringsList.size() == 0 ? new String[] {} : stringsList.toArray(new String[stringsList
        .size()]);
  }
}
