/*
 * Lists the props a single-line chart view takes: the points and x-axis titles as arrays, colours
 * as strings, font sizes, widths, opacity and the y-axis maximum as floats, and the index and
 * y-axis count as ints. Each setter gets the view, typed T, and one value; the interface holds no
 * state.
 */
package com.calverex.smart.rnplugin.trctlinechartview;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;

/** The props TRCTLineChartView takes from the bundle (the view manager's interface). */
public interface ITRCTLineChartViewSpec<T extends View> {

    void setIndex(T view, int index);

    void setPointArray(T view, ReadableArray array);

    void setPointColor(T view, String color);

    void setPointTextColor(T view, String color);

    void setPointTextFontSize(T view, float size);

    void setShadowColor(T view, String color);

    void setShadowColorOpacity(T view, float opacity);

    void setXAxisTitleArray(T view, ReadableArray array);

    void setXAxisWidth(T view, float width);

    void setXTextColor(T view, String color);

    void setXTextFontSize(T view, float size);

    void setYAxisHeight(T view, float height);

    void setYAxisMax(T view, float max);

    void setYAxisNum(T view, int num);

    void setYTextColor(T view, String color);

    void setYTextFontSize(T view, float size);
}
