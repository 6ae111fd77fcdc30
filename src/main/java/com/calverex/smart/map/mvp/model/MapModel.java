/*
 * Gives every IMapModel method an inert default. Lifecycle, camera, search and drawing calls
 * return without effect, boolean queries answer false and the distance is 0. Lookups, draw calls
 * and getMapView return null, while list and locationInfo queries return new empty objects.
 * BaseMapPresenter installs a raw MapModel when no provider service yields a model, so presenter
 * calls still run without a real map. Callers still receive null from getMapView, addMarker,
 * getMarker, the draw methods and getCurrentPosition.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Model 层基类
 *
 */

public class MapModel<V> implements IMapModel<V> {


    @Override
    public boolean initMap() {
        // Both initMap overloads answer false, and BaseMapPresenter.onCreate does not read this
        // result.
        return false;
    }

    @Override
    public boolean initMap(MapInitConfig initConfig) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }
    @Override
    public void moveCamera(ThingMapLocation location,boolean animated) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {

    }

    @Nullable
    @Override
    public V getMapView() {
        // Null here reaches BaseMapPresenter.getMapView callers, who then have no view object to
        // attach.
        return null;
    }

    @Override
    public void setMapType(int mapType) {

    }

    @Override
    public void showPlaceAddress(ThingLatLonAddress address) {

    }

    @Override
    public void searchAddress(String key) {

    }

    @Override
    public void setGeoFences(LocationInfo locationInfo) {

    }

    @Override
    public LocationInfo locationInfo() {
        // Returns a new LocationInfo on each call rather than null, so
        // BaseMapPresenter.getLocationInfo callers get an object with default fields.
        return new LocationInfo();
    }

    @Override
    public void locateCurrentPosition() {

    }

    @Override
    public void positioning() {

    }

    @Override
    public void manualPositioning() {

    }

    @Override
    public void zoomTo(float zoomLevel) {

    }

    @Override
    public void zoomTo(float zoomLevel, boolean showAnimation) {

    }

    @Override
    public void setInfoWindowView(IInfoWindowView infoWindowView) {

    }

    @Override
    public IThingMapMarker addMarker(ThingMapMarkerOptions markerOption) {
        return null;
    }

    @Override
    public List<IThingMapMarker> markers() {
        // Returns a new empty list on each call; adding to it registers no marker anywhere.
        return new ArrayList<>();
    }

    @Override
    public IThingMapMarker getMarker(String id) {
        return null;
    }

    @Override
    public List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> markerOptions) {
        // Returns an empty list whatever the number of options, so callers cannot match results to
        // options by index.
        return new ArrayList<>();
    }

    @Override
    public void clearMarkers() {

    }

    @Override
    public IThingMapCircle drawCircle(ThingMapCircleOptions circleOption) {
        return null;
    }

    @Override
    public IThingMapPolygon drawPolygon(ThingMapPolygonOptions polygonOptions) {
        return null;
    }

    @Override
    public IThingMapPolyline drawPolyline(ThingMapPolylineOptions polylineOptions) {
        return null;
    }

    /**
     * 获取当前定位的经纬度
     */
    @Override
    public LocationInfo getCurrentPosition() {
        // Unlike locationInfo this returns null, so BaseMapPresenter.getCurrentPosition callers
        // have to check for null.
        return null;
    }

    @Override
    public boolean isForeign() {
        // With false here, BaseMapPresenter.isGoogleMap answers false for the fallback model.
        return false;
    }

    @Override
    public boolean isLatLngVisibleInRegion(ThingMapLocation visibleArea) {
        return false;
    }

    @Override
    public double computeDistanceBetween(@NonNull ThingLatLonPoint latLngA, @NonNull ThingLatLonPoint latLngB) {
        // calculateGeofenceCircleRadiusMeters calls fromScreenLocation first, which returns null
        // below, so that path stops before it reaches this 0.
        return 0;
    }

    @Nullable
    @Override
    public ThingLatLonPoint fromScreenLocation(@NonNull Point point) {
        // Null ends calculateGeofenceCircleRadiusMeters early, so the view keeps its current
        // radius.
        return null;
    }
}
