/*
 * Declares the prop setters of the TRCTVisionMap view manager in the shape React Native view
 * managers use: the target view first, then the value. The data props arrive as ReadableArray:
 * appoint, global, history, local, path, sweep region, virtual area and virtual wall. Positions
 * and scale arrive as ReadableMap, sizes and widths as float, and colors and icons as String.
 */
package com.calverex.smart.rnplugin.trctvisionmap;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTVisionMap (the view manager's interface). */
public interface ITRCTVisionMapSpec<T extends View> {

    void setAppointData(T view, ReadableArray data);

    /**
     * Every icon prop is a String. This one alone names its argument url.
     */
    void setAppointIcon(T view, String url);

    void setCurrentPos(T view, ReadableMap data);

    void setEdit(T view, boolean value);

    void setGlobalData(T view, ReadableArray value);

    void setGlobalWidth(T view, float value);

    void setHeight(T view, float value);

    void setHistoryData(T view, ReadableArray value);

    void setHistoryWidth(T view, float value);

    void setInitialIcon(T view, String value);

    void setInitialPos(T view, ReadableMap value);

    void setLocalData(T view, ReadableArray data);

    void setMarkerIcon(T view, String value);

    void setMaxZoomScale(T view, float value);

    void setPathData(T view, ReadableArray value);

    void setPathWidth(T view, float value);

    void setPileIcon(T view, String value);

    void setPilePosition(T view, ReadableMap data);

    void setRadius(T view, float value);

    /**
     * setScale takes a ReadableMap, while setMaxZoomScale takes a plain float, so the two props
     * reach the view in different shapes.
     */
    void setScale(T view, ReadableMap data);

    void setSweepRegionColor(T view, String value);

    void setSweepRegionData(T view, ReadableArray value);

    void setVirtualAreaColor(T view, String value);

    void setVirtualAreaData(T view, ReadableArray value);

    void setVirtualWallColor(T view, String value);

    void setVirtualWallData(T view, ReadableArray value);

    void setWidth(T view, float value);
}

