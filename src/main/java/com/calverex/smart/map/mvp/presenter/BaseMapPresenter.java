/*
 * Picks one map provider model at construction, then stands between the map screen and that model.
 * Calls from the screen are forwarded to the model, and messages arriving in handleMessage under
 * the WHAT_MSG_* codes become calls on the IMapView. The model depends on the account region and a
 * package flag. It is fetched through MicroServiceManager and built by the subclass's abstract
 * factory methods, with MapModel as the fallback. The only state the presenter keeps itself is the
 * last camera position from WHAT_MSG_MAP_CAMERA_CHANGE_FINISHED, which the zoom, camera-position
 * and geofence-radius methods read.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.bean.ThingMapAddress;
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
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.MapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * 描述：地图展示基类
 */
public abstract class BaseMapPresenter<V> extends BasePresenter {

    /**
     * Message codes read by handleMessage. Each one is a case label there, so two equal values
     * would not compile.
     */
    public static final int WHAT_MSG_MAP_READY = 0x03;
    public static final int WHAT_MSG_MAP_FAIL = 0x04;
    public static final int WHAT_MSG_MAP_ADDRESS = 0x01;
    public static final int WHAT_MSG_MAP_ADDRESS_OBJ = 0x0e;
    public static final int WHAT_MSG_MAP_MOVE = 0x02;
    public static final int WHAT_MSG_MAP_MARKER_INFO_WINDOW_CLICKED = 0x0f;
    public static final int WHAT_MSG_GEOFENCE_RADIUS = 0x05;
    public static final int WHAT_MSG_GEOFENCE_SEARCH_ADDRESS = 0x06;
    public static final int WHAT_MSG_NEXT = 0x07;
    public static final int WHAT_MSG_SHOW_PLACES = 0x08;
    public static final int WHAT_MSG_MAP_LOCATE_FINISHED = 0x09;
    public static final int WHAT_MSG_MAP_CAMERA_CHANGE_FINISHED = 0x0a;
    public static final int WHAT_MSG_MAP_MARKER_CLICKED = 0x0b;
    public static final int WHAT_MSG_MAP_CLICKED = 0x0c;
    public static final int WHAT_MSG_MAP_LONG_CLICKED = 0x14;
    public static final int WHAT_MSG_MAP_DETAILED_ADDRESS = 0x0d;
    /**
     * Assigned before the model lookup because getAMapModel and the subclass factory methods read
     * it while the constructor is still running.
     */
    protected final Context mContext;
    /**
     * Set once in the constructor and never null afterwards, because a null provider model is
     * replaced by MapModel.
     */
    private IMapModel<V> mapModel;
    private final IMapView mapView;
    /**
     * Null until the first camera-change message arrives. Until then getCurrentZoomLevel returns
     * -1, getCurrentCameraPosition returns default fields and no geofence radius is computed.
     */
    private ThingMapLocation currentCameraPosition = null;

    public BaseMapPresenter(Context context, IMapView mapView) {
        super(context);
        mContext = context;

        // The package flag only matters for foreign accounts; domestic accounts try AMap first.
        boolean isHuawei = PackConfig.staticValueBoolean("is_huawei_pkg", false);
        L.d("hw_map", "BaseMapPresenter is_huawei:" + isHuawei);
        IMapModel model = null;
        // A foreign account with the flag set gets the Huawei model, and a foreign account without
        // it gets the Google model. Any other account gets AMap, which falls back to Google when
        // no AMap service is registered.
        if (ThingBaseSdk.isForeignAccount()) {
            if (isHuawei) {
                L.d("hw_map", "getHuaWeiMapModel");
                model = getHuaWeiMapModel();
            } else {
                model = getGoogleMapModel();
            }
        } else {
            model = getAMapModel();
        }
        // Lands here when no service is found or a factory returns null. The inert MapModel keeps
        // later calls working, and the user sees the key-missing toast.
        if (null == model) {
            model = new MapModel();
            ToastUtil.shortToast(context, context.getString(R.string.location_map_key_null));
        }

        mapModel = model;
        this.mapView = mapView;
    }

    /**
     * When the AMap key is absent this shows the key-missing toast but still builds the AMap
     * model; only an unregistered AMap service sends the lookup on to Google.
     */
    private IMapModel<V> getAMapModel() {
        AbsAmapService absAmapService = MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService.class.getName());
        if (absAmapService != null) {
            if (checkAmapKey()) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.location_map_key_null));
            }

            return getAMapModel(absAmapService);
        }

        return getGoogleMapModel();
    }

    /**
     * Returns null when no Google service is registered or the subclass factory yields null, and
     * the constructor then falls back to MapModel.
     */
    private IMapModel<V> getGoogleMapModel() {
        IMapModel result = null;

        AbsGoogleMapService absGoogleService = MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService.class.getName());
        if (absGoogleService != null) {

            result = getGoogleMapModel(absGoogleService);

        }

        return result;
    }

    /**
     * Follows the same pattern as the Google lookup, using the Huawei map service.
     */
    private IMapModel<V> getHuaWeiMapModel() {
        IMapModel result = null;

        AbsHWmapService absHWMapService = MicroServiceManager.getInstance().findServiceByInterface(AbsHWmapService.class.getName());
        L.d("hw_map", "getHuaWeiMapModel absHWMapService:" + absHWMapService);

        if (absHWMapService != null) {

            result = getHuaWeiMapModel(absHWMapService);

        }
        return result;
    }

    public IThingMapMarker addMarker(ThingMapMarkerOptions markerOption) {
        return mapModel.addMarker(markerOption);
    }

    public List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> markerOptions) {
        return mapModel.addMarkers(markerOptions);
    }

    /**
     * Turns a screen point into a circle radius: the model maps the point to coordinates, and its
     * distance from the last camera centre goes to the view. A missing view, point, camera
     * position or model, or a point that maps to no coordinate, ends the call with no update. For
     * example, a point the model maps to a spot 150 away from the centre, by
     * computeDistanceBetween, sends 150 to updateGeofenceCircleRadiusMeters.
     */
    public void calculateGeofenceCircleRadiusMeters(Point point) {
        if (mapView == null) {
            return;
        }

        if (point == null) {
            return;
        }

        // 中心点
        if (currentCameraPosition == null) {
            return;
        }

        if (mapModel == null) {
            return;
        }
        ThingLatLonPoint toPoint = mapModel.fromScreenLocation(point);
        if (toPoint == null) {
            return;
        }
        // The centre is the last camera target rather than the device location, so the circle is
        // measured from the map centre.
        ThingLatLonPoint fromPoint = new ThingLatLonPoint(currentCameraPosition.latitude, currentCameraPosition.longitude);

        double radius = mapModel.computeDistanceBetween(fromPoint, toPoint);
        mapView.updateGeofenceCircleRadiusMeters(radius);

    }

    /**
     * 是否显示 未获得系统定位权限提示
     */
    public void changeShowNoPermissionTip(boolean isVisible){
        mapView.showNoPermissionTip(isVisible);
    }

    /*
     * 国内区域检查是否申请 高德地图 Key
     * */
    public boolean checkAmapKey() {
        // Returns true when the key is missing, that is, when there is no metadata bundle or the
        // entry is absent or empty. A null ApplicationInfo or an unknown package name returns
        // false, so no toast follows.
        try {
            ApplicationInfo applicationInfo = mContext
                    .getPackageManager()
                    .getApplicationInfo(mContext
                            .getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) return false;
            // metaData is null when the manifest declares none: the key is absent then.
            if (applicationInfo.metaData == null) return true;
            // The metadata name comes from ThingMapUtils. TextUtils.isEmpty treats both a missing
            // entry (null) and an empty string as missing.
            String key = applicationInfo.metaData.getString(ThingMapUtils.base64Decoded(ThingMapUtils.BASE_AMAP_KEY));
            return (TextUtils.isEmpty(key));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always returns false; the Huawei lookup shows no key warning.
     */
    public boolean checkHuaWeiKey() {
        return false;
    }


    public void clearMarkers() {
        mapModel.clearMarkers();
    }

    public IThingMapCircle drawCircle(ThingMapCircleOptions circleOption) {
        return mapModel.drawCircle(circleOption);
    }


    /**
     * Subclass hook called from this class's constructor, so it can rely on mContext but not on
     * fields a subclass assigns in its own constructor. Returning null triggers the MapModel
     * fallback.
     */
    @Nullable
    public abstract IMapModel<V> getAMapModel(@NonNull AbsAmapService service);


    /*
     *画移动的马克
     * */
    public IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions polygonOptions) {
        // Returns null when the model keeps the interface's default drawMovingMarker.
        return mapModel.drawMovingMarker(polygonOptions);
    }

    public IThingMapPolygon drawPolygon(ThingMapPolygonOptions polygonOptions) {
        return mapModel.drawPolygon(polygonOptions);
    }

    public IThingMapPolyline drawPolyline(ThingMapPolylineOptions polylineOptions) {
        return mapModel.drawPolyline(polylineOptions);
    }

    public LocationInfo getCurrentCameraPosition() {
        // Builds a new object on each call; before any camera change its lat and lng keep
        // LocationInfo's defaults.
        final LocationInfo info = new LocationInfo();
        if (currentCameraPosition != null) {
            info.setLat(currentCameraPosition.latitude);
            info.setLng(currentCameraPosition.longitude);
        }
        return info;
    }

    /**
     * 获取当前位置的经纬度
     */
    public LocationInfo getCurrentPosition() {
        return mapModel.getCurrentPosition();
    }

    public float getCurrentZoomLevel() {
        // -1 means no camera position has arrived yet; otherwise the zoom comes from the last
        // camera message.
        return currentCameraPosition != null ? currentCameraPosition.zoomLevel : -1f;
    }

    public LocationInfo getLocationInfo() {
        return mapModel.locationInfo();
    }

    @Nullable
    public V getMapView() {
        return mapModel.getMapView();
    }

    /**
     * Each branch except the camera one casts msg.obj to Result and reads it without a null check,
     * so senders must attach a Result. The variable each branch assigns getObj to shows the
     * payload it expects: String, ThingMapAddress, IThingMapMarker and so on.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case WHAT_MSG_MAP_ADDRESS:
            case WHAT_MSG_GEOFENCE_SEARCH_ADDRESS:
                // 获取地址
                Result addResult = (Result) msg.obj;
                String address = addResult.getObj();
                // A null address is shown as an empty string, so showAddress never receives null
                // on this path.
                if (address == null) {

                    mapView.showAddress("");

                } else {

                    mapView.showAddress(address);

                }
                break;
            case WHAT_MSG_MAP_ADDRESS_OBJ:
                // 获取地址
                Result addressResult = (Result) msg.obj;
                ThingMapAddress thingMapAddress = addressResult.getObj();

                mapView.showAddress(thingMapAddress);

                break;
            case WHAT_MSG_MAP_DETAILED_ADDRESS:
                Result addDetailedResult = (Result) msg.obj;
                String addDetailedAddress = addDetailedResult.getObj();
                if (addDetailedAddress == null) {

                    mapView.showDetailedAddress("");

                } else {

                    mapView.showDetailedAddress(addDetailedAddress);

                }
                break;
            case WHAT_MSG_MAP_FAIL:

                mapView.mapViewFail();

                break;
            case WHAT_MSG_MAP_MOVE:

                mapView.mapMove();

                break;
            case WHAT_MSG_MAP_READY:

                mapView.mapViewReady();

                break;
            case WHAT_MSG_MAP_MARKER_INFO_WINDOW_CLICKED:
                Result result_marker = (Result) msg.obj;
                IThingMapMarker marker = result_marker.getObj();

                mapView.onMarkerInfoWindowClick(marker);

                break;
            case WHAT_MSG_GEOFENCE_RADIUS:
                // geofence radius
                Result result = (Result) msg.obj;
                // Reads result.obj directly and concatenates it, so any payload appears through
                // its string form. With obj 120, the text is the radius label, ": ", "120" and the
                // meter label run together.
                mapView.showRadius(mContext
                        .getResources()
                        .getString(R.string.thing_geofence_radius)
                        + ": "
                        + result.obj
                        + mContext
                        .getResources()
                        .getString(R.string.thing_geofence_meter));

                break;
            case WHAT_MSG_NEXT:
                Result boolResult = (Result) msg.obj;
                mapView.nextStatus(boolResult.getObj());

                break;
            case WHAT_MSG_SHOW_PLACES:
                // A raw List: the element type is not checked here and goes straight to
                // showPlacesAddresses.
                List places = (List) ((Result) msg.obj).obj;

                mapView.showPlacesAddresses(places);

                break;
            case WHAT_MSG_MAP_LOCATE_FINISHED:
                Result ggs = (Result) msg.obj;
                mapView.onMyLocationChanged(ggs.getObj());
                break;
            case WHAT_MSG_MAP_CAMERA_CHANGE_FINISHED:
                Result c = (Result) msg.obj;
                // Only this branch tolerates a missing Result. A Result whose object is null
                // clears the stored position, which makes getCurrentZoomLevel return -1 again.
                if (c != null) {
                    currentCameraPosition = c.getObj();
                    mapView.onCameraChangeFinish(currentCameraPosition);
                }
                break;
            case WHAT_MSG_MAP_MARKER_CLICKED:
                Result m = (Result) msg.obj;
                mapView.onMarkerClick(m.getObj());
                break;
            case WHAT_MSG_MAP_LONG_CLICKED:
                Result cLong = (Result) msg.obj;
                mapView.onMapLongClick(cLong.getObj());
                break;
            case WHAT_MSG_MAP_CLICKED:
                Result cc = (Result) msg.obj;
                mapView.onMapClick(cc.getObj());
                break;
        }
        // Runs for every message, including the ones handled above; codes not listed reach only
        // this call.
        return super.handleMessage(msg);
    }

    @Nullable
    public abstract IMapModel<V> getGoogleMapModel(@NonNull AbsGoogleMapService service);

    @Nullable
    public abstract IMapModel<V> getHuaWeiMapModel(@NonNull AbsHWmapService absHWmapService);

    /**
     * Reports the chosen model's isForeign, so a fallback MapModel answers false.
     */
    public boolean isGoogleMap() {
        if (mapModel != null) {
            return mapModel.isForeign();
        }
        return false;
    }

    public boolean isLatLngVisibleInRegion(ThingMapLocation visibleArea) {
        return mapModel.isLatLngVisibleInRegion(visibleArea);
    }

    public void locateCurrentPosition() {
        mapModel.locateCurrentPosition();
    }

    public void manualPositioning() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean result;
        // On API 28 and above this checks the device-wide location switch. Below 28 location
        // counts as on only when the GPS provider is enabled, so network-only location leads to
        // noLocationGPS.
        if (Build.VERSION.SDK_INT >= 28) {
            result = locationManager.isLocationEnabled();
        } else {
            result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        if (result) {
            mapModel.manualPositioning();
        } else {
            mapView.noLocationGPS();
        }
    }

    public List<IThingMapMarker> markers() {
        return mapModel.markers();
    }

    public void moveCamera(ThingMapLocation location, boolean animated) {
        mapModel.moveCamera(location, animated);
    }

    /**
     * 加载地图初始化参数
     */
    public void onCreate(Bundle savedInstanceState, MapInitConfig initConfig) {
       // initMap receives the config before the model's onCreate gets the saved state, and
       // initMap's boolean result is not used.
       mapModel.initMap(initConfig);

       mapModel.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down before the model.
        super.onDestroy();
        mapModel.onDestroy();
    }

    public void onLowMemory() {
        mapModel.onLowMemory();
    }

    public void onPause() {
        mapModel.onPause();
    }

    public void onResume() {
        mapModel.onResume();
    }

    /**
     * 保存生命周期
     */
    public void onSaveInstanceState(Bundle outState) {
        mapModel.onSaveInstanceState(outState);
    }

    public void positioning() {
        mapModel.positioning();
    }

    public void searchAddress(String address) {
        mapModel.searchAddress(address);
    }

    public void setGeoFenceAddress(LocationInfo locationInfo) {
        mapModel.setGeoFences(locationInfo);
    }

    public void setInfoWindowView(IInfoWindowView infoWindowView) {
        mapModel.setInfoWindowView(infoWindowView);
    }

    public void setMapType(int mapType) {
        mapModel.setMapType(mapType);
    }

    public void showPlaceAddress(ThingLatLonAddress address) {
        mapModel.showPlaceAddress(address);
    }

    public void zoomTo(float zoomLevel) {
        mapModel.zoomTo(zoomLevel);
    }

    public void zoomTo(float zoomLevel, boolean showAnimation) {
        mapModel.zoomTo(zoomLevel, showAnimation);
    }

}
