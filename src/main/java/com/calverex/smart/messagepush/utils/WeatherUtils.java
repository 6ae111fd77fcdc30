/*
 * Finds the device location through a LocationService looked up from MicroContext and asks
 * WeatherAtop for the weather there, passing the raw result string to an IThingResultCallback.
 * getLocationData uses the service's stored location when both coordinates are non-zero. Otherwise
 * it requests an immediate fix and calls back once the service reports. getCurrentLocationWeather
 * chains that lookup into the network request. hasPermission checks the fine and coarse location
 * grants and starts a location request when both are held.
 */
package com.calverex.smart.messagepush.utils;

import android.Manifest.permission;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.messagepush.atop.WeatherAtop;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationService;

import java.util.Objects;

public class WeatherUtils {
    private static final String TAG = "WeatherUtils";

    public interface LocationCallback {
        void run(WeatherModel model);
    }

    /**
     * Plain holder handed to LocationCallback; time is the System.currentTimeMillis value when it
     * was built.
     */
    public static class WeatherModel {
        double lat;
        double lon;
        long time;
    }

    public WeatherUtils() {
        L.i(TAG, "init");
    }

    /**
     * Takes longitude first, then latitude, and callers must keep that order or the fields swap.
     * It builds a new model and keeps no state.
     */
    private WeatherModel setWeatherModel(double longitude, double latitude) {
        L.i(TAG, "setWeatherModel lon:" + longitude + ", lat:" + latitude);
        WeatherModel location = new WeatherModel();
        location.lat = latitude;
        location.lon = longitude;
        location.time = System.currentTimeMillis();
        return location;
    }

    /**
     * Asks for an immediate fix and logs what arrives. When no LocationService is registered, it
     * only logs and returns.
     */
    private void startLocation() {
        L.i(TAG, "startLocation");
        LocationService locationService = (LocationService) MicroContext.getServiceManager().
                findServiceByInterface(LocationService.class.getName());
        if (locationService == null) {
            L.e(TAG, "locationService is null");
            return;
        }

        locationService.getLocationImmediate((longitude, latitude) -> {
            L.i(TAG, "getLocationImmediate lat: " + latitude + ", lon:" + longitude);
            setWeatherModel(longitude, latitude);
        });
    }

    /**
     * If no LocationService is registered, getLocationData returns without calling back, so
     * callback gets neither onSuccess nor onError. callback may be null, in which case the outcome
     * is only logged.
     */
    public void getCurrentLocationWeather(String countryCode, String operate, IThingResultCallback<String> callback) {
        L.i(TAG, "getCurrentLocationWeather code:" + operate);
        getLocationData(model ->
                new WeatherAtop().getCurrentLocationWeathers(countryCode, operate, model.lat, model.lon, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String result, String errorCode) {
                        L.e(TAG, "weatherAtop: " + result + ", bizResponse:" + JSON.toJSONString(bizResponse));
                        if (Objects.nonNull(callback)) {
                            // A null bizResponse reaches onError as two nulls; the errorCode
                            // argument is not forwarded.
                            callback.onError(bizResponse != null ? bizResponse.getErrorCode() : null,
                                    bizResponse != null ? bizResponse.getErrorMsg() : null);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String result, String errorCode) {
                        L.i(TAG, "weatherAtop: " + result);
                        if (Objects.nonNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }
                }));
    }

    public void getLocationData(LocationCallback locationCallback) {
        L.i(TAG, "getLocationData");
        LocationService locationService = (LocationService) MicroContext.getServiceManager().
                findServiceByInterface(LocationService.class.getName());
        if (locationService == null) {
            L.e(TAG, "locationService is null");
            return;
        }
        L.i(TAG, "LocationService");
        LocationBean locationBean = locationService.getLocation();
        // A missing location or a zero on either axis counts as no fix. So a point exactly on the
        // equator or prime meridian also triggers a fresh request.
        if (locationBean == null || locationBean.getLon() == 0 || locationBean.getLat() == 0) {
            // This callback runs later, when the service reports, so on this path getLocationData
            // returns before locationCallback runs.
            locationService.getLocationImmediate((longitude, latitude) -> {
                if (Objects.nonNull(locationCallback)) {
                    WeatherModel weatherModel = setWeatherModel(longitude, latitude);
                    locationCallback.run(weatherModel);
                }
            });
        } else {
            L.i(TAG, "getLocation()");
            if (Objects.nonNull(locationCallback)) {
                WeatherModel weatherModel = setWeatherModel(locationBean.getLon(), locationBean.getLat());
                locationCallback.run(weatherModel);
            }
        }
    }

    /**
     * Both the fine and coarse grants are required; with either one missing it returns false and
     * starts nothing. On success it also calls startLocation as a side effect.
     */
    public boolean hasPermission(){
        int finePermission = ContextCompat.checkSelfPermission(MicroContext.getApplication(),
                permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(MicroContext.getApplication(),
                permission.ACCESS_COARSE_LOCATION);
        if (coarsePermission == PackageManager.PERMISSION_GRANTED &&
                finePermission == PackageManager.PERMISSION_GRANTED) {
            // 已经获取定位权限
            L.i(TAG, "location permission is ok");
            startLocation();
            return true;
        } else {
            // 没有获取定位权限
            L.e(TAG, "is not location permission");
            return false;
        }
    }
}
