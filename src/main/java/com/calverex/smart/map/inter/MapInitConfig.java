/*
 * Fluent options object that describes how a map should start: auto-locating, starting center,
 * zoom, locate-point display and icon, night mode, tilt gestures and map type. Most setters return
 * this so calls can be chained, but setMapType and setTiltGesturesEnabled return void and end a
 * chain. Apart from autoLocate, each option is a public field that callers may also read or write
 * directly.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * 地图初始化配置项。
 */
public class MapInitConfig {
    private boolean autoLocate = true;
    public double initLocationLat = 0;
    public double initLocationLng = 0;
    /**
     * This refers to DEFAULT_ZOOM_LEVEL, which is declared below. Because that is a compile-time
     * constant, the value here is already 17, not 0.
     */
    public float zoomLevel = DEFAULT_ZOOM_LEVEL;
    public boolean showLocatePoint = false;
    public boolean isMapNightMode;
    public boolean isTiltGesturesEnabled = true;
    public boolean autoLocatedMoveCameraAnimate = true;
    public Bitmap locatePointIcon;
    /**
     * Stays -1 until setMapType is called; no value passed in is checked.
     */
    public int mapType = -1;
    public static final float DEFAULT_ZOOM_LEVEL = 17;

    /**
     * Returns a fresh instance on each call, so changes to one config never affect another.
     */
    public static MapInitConfig defaultMapInitConfig(){
        return new MapInitConfig();
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * 是否开启定位，默认开启。
     * @return
     */
    public boolean isAutoLocate() {
        return autoLocate;
    }


    public MapInitConfig setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
        return this;
    }

    /**
     * 定位成功之后是否需要移动地图摄像头，默认为true，开启。
     * @param autoLocatedMoveCameraAnimate
     * @return
     */
    public MapInitConfig setAutoLocatedMoveCameraAnimate(boolean autoLocatedMoveCameraAnimate) {
        this.autoLocatedMoveCameraAnimate = autoLocatedMoveCameraAnimate;
        return this;
    }

    /**
     * 地图初始化的时候的显示的位置，默认非经纬度(0,0)
     * @param initLocationLat
     * @param initLocationLng
     * @return
     */
    public MapInitConfig setInitLocation(double initLocationLat,double initLocationLng){
        this.initLocationLat = initLocationLat;
        this.initLocationLng = initLocationLng;

        return this;
    }

    /**
     * 设置定位时应用的图标
     * @param locatePointIcon
     * @return
     */
    public MapInitConfig setLocatePointIcon(Bitmap locatePointIcon){
        this.locatePointIcon = locatePointIcon;
        return this;
    }

    /**
     * 是否开启地图夜间模式
     * @param mapNightMode
     * @return
     */
    public MapInitConfig setMapNightMode(boolean mapNightMode) {
        isMapNightMode = mapNightMode;
        return this;
    }

    /**
     * 设置地图类型
     * @param mapType
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        isTiltGesturesEnabled = tiltGesturesEnabled;
    }

    public MapInitConfig setZoomLevel(float zoomLevel){
        this.zoomLevel = zoomLevel;
        return this;
    }

    public MapInitConfig showLocatePoint(boolean showLocatePoint){
        this.showLocatePoint = showLocatePoint;
        return this;
    }

}
