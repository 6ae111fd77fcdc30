/*
 * Declares the props a panel script sets on the curve chart: axis sizes, titles and tick count,
 * the point data, the selected index and colour, opacity and font-size settings split into high
 * fever, low fever and normal temperature bands. Colours come as strings, sizes and opacities as
 * floats, and the point and title data as ReadableArrays, so any parsing of those arrays belongs
 * to the implementing view.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;

/** The props TRCTCurveChartView takes from the bundle (the view manager's interface). */
public interface ITRCTCurveChartViewSpec<T extends View> {

    void setXAxisWidth(T chart, float xAxisWidth);

    void setIsCentigrade(T chart, boolean isCentigrade);

    void setXAxisTitleArray(T chart, ReadableArray xAxisTitleArray);

    void setYAxisHeight(T chart, float yAxisHeight);

    void setPointArray(T chart, ReadableArray pointArray);

    /**
     * A plain int with no declared range; which entry it selects is up to the implementing view.
     */
    void setIndex(T chart, int index);

    void setHighFeverTempAreaColor(T chart, String highFeverTempAreaColor);

    void setLowFeverTempAreaColor(T chart, String lowFeverTempAreaColor);

    void setNormalTempAreaColor(T chart, String normalTempAreaColor);

    void setPointColor(T chart, String pointColor);

    void setNormalPointTextColor(T chart, String normalPointTextColor);

    void setLowFeverPointTextColor(T chart, String lowFeverPointTextColor);

    void setHighFeverPointTextColor(T chart, String highFeverPointTextColor);

    /**
     * Point text has four colours: normal, low fever, high fever, and one more named other.
     */
    void setOtherPointTextColor(T chart, String otherPointTextColor);

    void setYTextColor(T chart, String yTextColor);

    void setXTextColor(T chart, String xTextColor);

    void setPointTextFontSize(T chart, float pointTextFontSize);

    void setXTextFontSize(T chart, float xTextFontSize);

    void setYTextFontSize(T chart, float yTextFontSize);

    void setLowFeverColorOpacity(T chart, float lowFeverColorOpacity);

    void setHighFeverColorOpacity(T chart, float highFeverColorOpacity);

    void setNormalTempColorOpacity(T chart, float normalTempColorOpacity);

    /**
     * Besides setIndex, the only int prop of the chart.
     */
    void setXAxisIntervalNum(T chart, int iXAxisIntervalNum);
}
