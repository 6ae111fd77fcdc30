/*
 * Declares the props TRCTPointMap accepts, each a setter taking the target view and one value from
 * the bundle. Colours and icons come as strings, sizes and distances as floats, positions and
 * scale as maps, and the points as an array. The interface is generic over the view type T.
 */
package com.calverex.smart.rnplugin.trctpointmap;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTPointMap (the view manager's interface). */
public interface ITRCTPointMapSpec<T extends View> {

    void setClearData(T view, boolean clearData);

    void setCurrentPos(T view, ReadableMap currentPos);

    /**
     * All points arrive as one ReadableArray; how many are kept and whether to clear them are set
     * by the separate limitPointNum and clearData props.
     */
    void setData(T view, ReadableArray data);

    void setHeight(T view, float height);

    void setLimitPointNum(T view, int limitPointNum);

    void setMarkerIcon(T view, String markerIcon);

    void setMaxZoomScale(T view, float maxZoomScale);

    void setPileIcon(T view, String pileIcon);

    void setPilePosition(T view, ReadableMap pilePosition);

    void setPointColor(T view, String pointColor);

    void setPointType(T view, String pointType);

    void setRadius(T view, float radius);

    void setScale(T view, ReadableMap scaleParam);

    void setSpace(T view, float space);

    void setStrokeColor(T view, String strokeColor);

    void setStrokeWidth(T view, float strokeWidth);

    void setWidth(T view, float width);

    void setBarrierColor(T view, String barrierColor);

    void setIsExit(T view, boolean isExit);
}
