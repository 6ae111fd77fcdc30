/*
 * Declares the operations a map provider model offers to BaseMapPresenter: lifecycle callbacks,
 * camera and zoom control, location and address lookups, and creation of markers, circles,
 * polygons, polylines and moving markers. The type parameter V is the type of view object that
 * getMapView hands back, such as Fragment in MapFragmentPresenter. BaseMapPresenter passes its
 * config to initMap before calling onCreate, then forwards each later lifecycle step.
 * drawMovingMarker is the only method with a default body, so implementers may leave it out.
 */
package com.calverex.smart.map.mvp.model;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapCircleOptions;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

import java.util.List;

public interface IMapModel<V> {


    boolean initMap();

    boolean initMap(MapInitConfig initConfig);
    /**
     * 加载地图初始化参数
     */
    void onCreate(Bundle savedInstanceState);

    void onResume();
    /**
     * 设置需要地图加载后展示的marker 经纬度
     */
    void moveCamera(ThingMapLocation location, boolean animated);

    /**
     * 保存生命周期
     */
    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onPause();

    void onLowMemory();

    void onDestroyView();

    void onDestroy();

    /**
     * 获取当前地图的视图
     */
    @Nullable
    V getMapView();
    /**
     * 设置地图类型
     */
    void setMapType(int mapType);
    /**
     * 设置周边地址
     */
    void showPlaceAddress(ThingLatLonAddress address);

    /**
     * 文字搜索地址
     */
    void searchAddress(String key);

    /**
     * 设置围栏
     */
    void setGeoFences(LocationInfo locationInfo);

    /**
     * 获取当前经纬度
     */
    LocationInfo locationInfo();

    /**
     * 改变地图视图
     */
    void locateCurrentPosition();


    void positioning();

    /**
     * 高德手动定位
     */
    void manualPositioning();

    /**
     * 缩放
     */
    void zoomTo(float zoomLevel);

    /**
     * 缩放
     */
    void zoomTo(float zoomLevel, boolean showAnimation);

    void setInfoWindowView(IInfoWindowView infoWindowView);

    IThingMapMarker addMarker(ThingMapMarkerOptions markerOption);

    List<IThingMapMarker> markers();

    IThingMapMarker getMarker(String id);

    List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> markerOptions);

    void clearMarkers();

    IThingMapCircle drawCircle(ThingMapCircleOptions circleOption);

    IThingMapPolygon drawPolygon(ThingMapPolygonOptions polygonOptions);

    IThingMapPolyline drawPolyline(ThingMapPolylineOptions polylineOptions);

    LocationInfo getCurrentPosition();

    /**
     * BaseMapPresenter.isGoogleMap reports this value unchanged.
     */
    boolean isForeign();

    /**
     * 判断指定可视区域是否包含某个经纬度坐标点
     */
    boolean isLatLngVisibleInRegion(ThingMapLocation visibleArea);

    /*
     *画移动的马克
     * */
    @Nullable
    default IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions options){
        // Null means the model draws no moving marker, and BaseMapPresenter.drawMovingMarker
        // passes that null on to its caller.
        return null;
    }

    /**
     * BaseMapPresenter passes the last camera centre and a point from fromScreenLocation to size
     * the geofence circle.
     */
    double computeDistanceBetween(@NonNull ThingLatLonPoint from, @NonNull ThingLatLonPoint to);
    /**
     * Null means the screen point maps to no coordinate, and the presenter then skips the geofence
     * radius update.
     */
    @Nullable
    ThingLatLonPoint fromScreenLocation(@NonNull Point point);
}
