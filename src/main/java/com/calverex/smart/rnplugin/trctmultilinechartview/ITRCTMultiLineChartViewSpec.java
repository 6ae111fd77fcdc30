/*
 * Lists the props a multi-line chart view takes: the data and the line colours as ReadableMaps,
 * both axes' titles as arrays, colours and the y-axis unit as strings, grid and tip toggles as
 * booleans, and font sizes as floats. Each setter gets the view, typed T, and one value.
 */
package com.calverex.smart.rnplugin.trctmultilinechartview;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** The props TRCTMultiLineChartView takes from the bundle (the view manager's interface). */
public interface ITRCTMultiLineChartViewSpec<T extends View> {

    void setAxisLineColor(T view, String color);

    void setDataList(T view, ReadableMap readableMap);

    void setGridColor(T view, String color);

    void setIndex(T view, int index);

    void setIsShowGrid(T view, boolean isShowGrid);

    void setIsShowTips(T view, boolean isShowTips);

    void setLineColors(T view, ReadableMap readableMap);

    /**
     * The x-axis interval is a whole number, unlike xAxisPerWidth, a float.
     */
    void setXAxisInterval(T view, int xAxisInterval);

    void setXAxisPerWidth(T view, float xAxisPerWidth);

    void setXAxisTitleArray(T view, ReadableArray xAxisTitleArray);

    void setXTextColor(T view, String color);

    void setXTextFontSize(T view, float fontSize);

    void setYAxisTitleArray(T view, ReadableArray yAxisTitleArray);

    void setYAxisUnit(T view, String unit);

    void setYTextColor(T view, String color);

    void setYTextFontSize(T view, float fontSize);
}
