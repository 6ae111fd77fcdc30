/*
 * Exposes TRCTCurveLineChart to React Native as the native view "TYRCTCurveChartView". React
 * creates each chart through createViewInstance and then calls the @ReactProp setters, each of
 * which forwards one JS prop straight to the matching chart setter. Array props pass through
 * praseToString first, so the chart only ever receives String arrays, and colour props stay
 * strings for the chart to parse. The manager also keeps the context of the most recently created
 * view for getReactApplicationContext.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;

public class TRCTCurveChartView extends SimpleViewManager<TRCTCurveLineChart> implements ITRCTCurveChartViewSpec<TRCTCurveLineChart>{

    /**
     * Overwritten by each createViewInstance call, so with several charts on screen it holds the
     * context of the last one created; it is null until the first view exists.
     */
    private ReactContext mReactContext;

    @Override

    public String getName() {
        return "TYRCTCurveChartView";
    }

    /**
     * Returns the context stored by the latest createViewInstance rather than anything from the
     * base class, so it is null before any chart has been created.
     */
    public ReactContext getReactApplicationContext(){
        return mReactContext;
    }

    /**
    * Create a view instance
     */
    @Override

    public TRCTCurveLineChart createViewInstance(ThemedReactContext reactContext) {
        // Recorded before the chart is built so getReactApplicationContext reflects this newest
        // view.
        mReactContext=reactContext;
        return new TRCTCurveLineChart(reactContext);
    }

    /**
     * Converts a JS array to a String array, keeping only string entries in their original order
     * and dropping numbers, booleans, nulls, maps and nested arrays. For example, ["Mon", 5,
     * "Tue"] becomes {"Mon", "Tue"}. It never returns null: a null array, or one with no strings,
     * yields an empty array.
     */
    private String[] praseToString(ReadableArray array){
        final ArrayList<String> strList=new ArrayList();
        if (array==null){
            return new String[0];
        }
        for (int i = 0; i < array.size(); i++) {
            ReadableType type = array.getType(i);
            switch (type) {
                case String:
                    // Appended in order, so skipped non-string entries leave no gaps.
                    strList.add(array.getString(i));
                    break;
                default:
                    break;
            }
        }
        // Returns an empty array when every entry was skipped, the same outcome as the null case
        // above.
        if (strList.size()==0){
            return new String[0];
        }
        return strList.toArray(new String[strList.size()]);
    }

    @Override

    @ReactProp(name = "xAxisWidth")
    public void setXAxisWidth(TRCTCurveLineChart chart, float xAxisWidth) {
        chart.setXAxisWidth(xAxisWidth);
    }

    @Override

    @ReactProp(name = "isCentigrade")
    public void setIsCentigrade(TRCTCurveLineChart chart, boolean isCentigrade) {
        chart.setIsCentigrade(isCentigrade);
    }

    @Override

    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(TRCTCurveLineChart chart, ReadableArray xAxisTitleArray) {
        // The title count sets the chart's column count, so dropped non-string titles also shrink
        // the chart width.
        chart.setXAxisTitleArray(praseToString(xAxisTitleArray));
    }

    @Override

    @ReactProp(name = "yAxisHeight")
    public void setYAxisHeight(TRCTCurveLineChart chart, float yAxisHeight) {
        chart.setYAxisHeight(yAxisHeight);
    }

    @Override

    @ReactProp(name = "pointArray")
    public void setPointArray(TRCTCurveLineChart chart, ReadableArray pointArray) {
        // Non-string entries, including plain numbers, are filtered out by praseToString, so JS
        // must send point values as strings for them to reach the chart.
        chart.setPointArray(praseToString(pointArray));
    }

    @Override

    @ReactProp(name = "index")
    public void setIndex(TRCTCurveLineChart chart, int index) {
        chart.setIndex(index);
    }

    @Override

    @ReactProp(name = "highFeverTempAreaColor")
    public void setHighFeverTempAreaColor(TRCTCurveLineChart chart, String highFeverTempAreaColor) {
        // Colour props are forwarded as raw strings, and TRCTCurveLineChart runs them through
        // Color.parseColor.
        chart.setHighFeverTempAreaColor(highFeverTempAreaColor);
    }

    @Override

    @ReactProp(name = "lowFeverTempAreaColor")
    public void setLowFeverTempAreaColor(TRCTCurveLineChart chart, String lowFeverTempAreaColor) {
        chart.setLowFeverTempAreaColor(lowFeverTempAreaColor);
    }

    @Override

    @ReactProp(name = "normalTempAreaColor")
    public void setNormalTempAreaColor(TRCTCurveLineChart chart, String normalTempAreaColor) {
        chart.setNormalTempAreaColor(normalTempAreaColor);
    }

    @Override

    @ReactProp(name = "pointColor")
    public void setPointColor(TRCTCurveLineChart chart, String pointColor) {
        chart.setPointColor(pointColor);
    }

    @Override

    @ReactProp(name = "normalPointTextColor")
    public void setNormalPointTextColor(TRCTCurveLineChart chart, String normalPointTextColor) {
        // The JS name normalPointTextColor maps to the chart's setmPointNormalTextColor; the low,
        // high and other variants below follow the same pattern.
        chart.setmPointNormalTextColor(normalPointTextColor);
    }

    @Override

    @ReactProp(name = "lowFeverPointTextColor")
    public void setLowFeverPointTextColor(TRCTCurveLineChart chart, String lowFeverPointTextColor) {
        chart.setmPointLowFeverTextColor(lowFeverPointTextColor);
    }

    @Override

    @ReactProp(name = "highFeverPointTextColor")
    public void setHighFeverPointTextColor(TRCTCurveLineChart chart, String highFeverPointTextColor) {
        chart.setmPointHighFeverTextColor(highFeverPointTextColor);
    }

    @Override

    @ReactProp(name = "otherPointTextColor")
    public void setOtherPointTextColor(TRCTCurveLineChart chart, String otherPointTextColor) {
        chart.setmPointOtherTextColor(otherPointTextColor);
    }

    @Override

    @ReactProp(name = "yTextColor")
    public void setYTextColor(TRCTCurveLineChart chart, String yTextColor) {
        chart.setYTextColor(yTextColor);
    }

    @Override

    @ReactProp(name = "xTextColor")
    public void setXTextColor(TRCTCurveLineChart chart, String xTextColor) {
        chart.setXTextColor(xTextColor);
    }

    @Override

    @ReactProp(name = "pointTextFontSize")
    public void setPointTextFontSize(TRCTCurveLineChart chart, float pointTextFontSize) {
        chart.setPointTextFontSize(pointTextFontSize);
    }

    @Override

    @ReactProp(name = "xTextFontSize")
    public void setXTextFontSize(TRCTCurveLineChart chart, float xTextFontSize) {
        chart.setXTextFontSize(xTextFontSize);
    }

    @Override

    @ReactProp(name = "yTextFontSize")
    public void setYTextFontSize(TRCTCurveLineChart chart, float yTextFontSize) {
        chart.setYTextFontSize(yTextFontSize);
    }

    @Override

    @ReactProp(name = "lowFeverColorOpacity")
    public void setLowFeverColorOpacity(TRCTCurveLineChart chart, float lowFeverColorOpacity) {
        chart.setLowFeverColorOpacity(lowFeverColorOpacity);
    }

    @Override

    @ReactProp(name = "highFeverColorOpacity")
    public void setHighFeverColorOpacity(TRCTCurveLineChart chart, float highFeverColorOpacity) {
        chart.setHighFeverColorOpacity(highFeverColorOpacity);
    }

    @Override

    @ReactProp(name = "normalTempColorOpacity")
    public void setNormalTempColorOpacity(TRCTCurveLineChart chart, float normalTempColorOpacity) {
        chart.setNormalTempColorOpacity(normalTempColorOpacity);
    }

    @Override

    @ReactProp(name = "xAxisIntervalNum")
    public void setXAxisIntervalNum(TRCTCurveLineChart chart, int iXAxisIntervalNum) {
        // Passed through without range checks, so zero or negative values reach CurveLineChart
        // unchanged.
        chart.setmXAxisIntervalNum(iXAxisIntervalNum);
    }
}
