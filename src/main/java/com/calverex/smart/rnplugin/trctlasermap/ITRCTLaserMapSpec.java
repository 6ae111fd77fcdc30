/*
 * Lists what a laser map view takes from the panel bundle and what it reports back. Each setter
 * gets the view, typed T, and one prop value: sizes and widths as floats, colours, icons and path
 * data as strings, points and areas as ReadableArray, and positions, scale and map data as
 * ReadableMap. The on-methods take a view and a WritableMap payload. The interface holds no state
 * and fixes no order of calls.
 */
package com.calverex.smart.rnplugin.trctlasermap;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/** What the panel bundle calls on TRCTLaserMap (the view manager's interface), with the events its map tells. */
public interface ITRCTLaserMapSpec<T extends View> {

    void setWidth(T view, float width);

    void setHeight(T view, float height);

    void setMapData(T view, ReadableMap data);

    void setPathData(T view, String data);

    void setMarkerIcon(T view, String markerIcon);

    void setPathColor(T view, String color);

    void setPathWidth(T view, float width);

    void setScale(T view, ReadableMap scaleMap);

    void setPilePosition(T view, ReadableMap pilePosition);

    void setPileIcon(T view, String pileIcon);

    void setSweepRegionColor(T view, String sweepRegionColor);

    /**
     * Walls, appointed points, forbidden areas and sweep regions come as arrays, while the area
     * info and path data come as strings.
     */
    void setVirtualWallData(T view, ReadableArray pointList);

    void setPlanPathColor(T view, String planPathColor);

    void setPlanPathWidth(T view, float planPathWidth);

    void setPlanPathData(T view, String planPathData);

    void setAppointData(T view, ReadableArray pointData);

    void setAppointIcon(T view, String appointIcon);

    void setAreaInfoList(T view, String areaInfoList);

    void setVirtualAreaData(T view, ReadableArray forbiddenAreaList);

    void setIsRotate(T view, boolean isRotate);

    void setSplitColor(T view, String splitColor);

    void setEdit(T view, boolean isEdit);

    void setMinAreaWidth(T view, float minAreaWidth);

    void setHasTypeMap(T view, boolean hasTypeMap);

    void setFactorInfo(T view, ReadableMap factorInfo);

    void setMaxZoomScale(T view, float maxZoomScale);

    void setSweepRegionData(T view, ReadableArray pointList);

    void setVirtualWallColor(T view, String color);

    void setVirtualAreaColor(T view, String color);

    void setCurrentPos(T view, ReadableMap currentPoint);

    /**
     * Event methods take a plain View rather than T, so they can be called for any view.
     */
    void onClickRoom(View view, WritableMap event);

    void onClickSplitArea(View view, WritableMap event);

    void onNotPolygon(View view, WritableMap event);

    void onRemovePolygonSelectedPoint(View view, WritableMap event);

    void onLongPressInAreaView(View view, WritableMap event);

    void onMapId(View view, WritableMap event);

    void onLaserMapPoints(View view, WritableMap event);
}
