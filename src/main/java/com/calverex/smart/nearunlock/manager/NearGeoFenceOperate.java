/*
 * Keeps the near-unlock geofences in memory, keyed by entity id, and checks each location fix
 * against them. A fence counts as entered when the fix lies within its radius of the centre. add,
 * delete and clear call watch(), which registers this object for GPS and network updates while any
 * fences are kept and removes it when none are left. onLocationChanged keeps the ids that are
 * currently inside in entered, so the event callback is told only when a fence is crossed, not on
 * every fix. Failures reach the status callback as codes: 1003 for location permission, 1004 for
 * the limit, 1005 for bad parameters.
 */
package com.calverex.smart.nearunlock.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The locks' geofences of near unlock, kept by their id (twenty at most) and watched over the
 * phone's location: a location within a switched-on fence's radius of its centre enters it, one
 * outside it leaves a fence entered; each change is told to the geofence event callback.
 */
public class NearGeoFenceOperate implements INearGeoFenceOperate, LocationListener {

    /**
     * Counts distinct entity ids. Re-adding an id that is already kept replaces it even when the
     * limit has been reached.
     */
    public static final int GEOFENCE_LIMIT = 20;
    public static final String EVENT_ENTER = "geofenceEnter";
    public static final String EVENT_EXIT = "geofenceExit";

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Map<String, GeoFenceBean> fences = new ConcurrentHashMap<>();
    /**
     * Ids of enabled fences the last fix was inside; it is the only record of inside or outside
     * and is lost on clear.
     */
    private final Set<String> entered = ConcurrentHashMap.newKeySet();
    /**
     * Volatile and read once per event in onLocationChanged, so a callback swapped from another
     * thread is not half seen.
     */
    private volatile GeoFenceEventCallBack eventCallBack;

    /** The panel told of fences entered and left (the latest one). */
    public void setGeoFenceEventCallBack(GeoFenceEventCallBack callBack) {
        eventCallBack = callBack;
    }

    /** The fences kept are watched again (at sign-in). */
    @Override
    public void getGeoFenceInfoList() {
        watch();
    }

    @Override
    public void addGeoFenceInfo(Context context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack) {
        GeoFenceBean.GeofenceInfoBean info = geoFenceBean == null ? null : geoFenceBean.getGeofenceInfo();
        // A fence without an id or centre, or with a radius of zero or less, is rejected before
        // any permission check or change to the kept fences.
        if (info == null || TextUtils.isEmpty(info.getEntityId()) || info.getCenter() == null || info.getRadius() <= 0) {
            fail(callBack, 1005, "INVALID_PARAM");
            return;
        }
        if (!hasLocationPermission()) {
            fail(callBack, 1003, "LOCATION_PERMISSION_ERROR");
            return;
        }
        // Locked so two adds cannot both pass the size check. With 20 kept, a 21st new id fails
        // with 1004, while an existing id is replaced.
        synchronized (fences) {
            if (!fences.containsKey(info.getEntityId()) && fences.size() >= GEOFENCE_LIMIT) {
                fail(callBack, 1004, "GEOFENCE_REACH_LIMIT");
                return;
            }
            fences.put(info.getEntityId(), geoFenceBean);
        }
        // A re-added fence starts as outside, so the next fix within its radius fires an enter
        // event again.
        entered.remove(info.getEntityId());
        watch();
        if (callBack != null) callBack.onSuc(true);
    }

    @Override
    public void deleteGeoFenceByEntityId(String geoFenceId, NearUnlockStatusCallBack callBack) {
        if (TextUtils.isEmpty(geoFenceId)) {
            fail(callBack, 1005, "INVALID_PARAM");
            return;
        }
        // Removing an unknown id still answers success.
        fences.remove(geoFenceId);
        entered.remove(geoFenceId);
        watch();
        if (callBack != null) callBack.onSuc(true);
    }

    /** Takes away the fences of the device; answers the device when it had any. */
    @Override
    public List<String> deleteGeoFenceByDevId(String devId) {
        List<String> removed = new ArrayList<>();
        // Removing through the iterator is allowed on the concurrent map. The result lists devId
        // at most once, so it holds zero or one element.
        for (Iterator<Map.Entry<String, GeoFenceBean>> it = fences.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, GeoFenceBean> entry = it.next();
            if (TextUtils.equals(devId, entry.getValue().getDevId())) {
                it.remove();
                entered.remove(entry.getKey());
                if (!removed.contains(devId)) removed.add(devId);
            }
        }
        watch();
        return removed;
    }

    @Override
    public void deleteGeoFenceByType() {
        clearAllSaveDataSource();
    }

    /** Takes away the fences of the home's devices; answers those devices. */
    @Override
    public List<String> deleteGeoFenceByHomeId(long homeId) {
        List<String> removed = new ArrayList<>();
        // Devices of the home that have no fences add nothing; a null device list gives an empty
        // result.
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        if (devices != null) {
            for (DeviceBean device : devices) {
                removed.addAll(deleteGeoFenceByDevId(device.getDevId()));
            }
        }
        return removed;
    }

    @Override
    public void onDestroy() {
        stopWatching();
    }

    /** The current home's place (lat, lng, address) for the map; empty without one. */
    @Override
    public Bundle getCurHomeLocation() {
        Bundle bundle = new Bundle();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        HomeBean home = family == null ? null : ThingHomeSdk.getDataInstance().getHomeBean(family.getCurrentHomeId());
        // Coordinates of (0, 0) count as no location set, and an empty bundle is returned.
        if (home != null && (home.getLat() != 0 || home.getLon() != 0)) {
            bundle.putDouble("lat", home.getLat());
            bundle.putDouble("lng", home.getLon());
            bundle.putString("address", home.getGeoName());
        }
        return bundle;
    }

    @Override
    public void changeGeofenceStatus(String devId, String geoFenceId, boolean enable, NearUnlockStatusCallBack callBack) {
        GeoFenceBean fence = TextUtils.isEmpty(geoFenceId) ? null : fences.get(geoFenceId);
        if (fence == null) {
            fail(callBack, 1005, "INVALID_PARAM");
            return;
        }
        // Changes the kept bean in place. Disabling removes the id from entered without firing an
        // exit event, and the disabled fence is then skipped on each fix.
        fence.setStatus(enable);
        if (!enable) entered.remove(geoFenceId);
        if (callBack != null) callBack.onSuc(true);
    }

    @Override
    public boolean isReachedGeofenceRegistrationsLimit() {
        return fences.size() >= GEOFENCE_LIMIT;
    }

    @Override
    public int getGeofenceRegistrationsSize() {
        return fences.size();
    }

    @Override
    public void clearAllSaveDataSource() {
        fences.clear();
        entered.clear();
        stopWatching();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        for (Map.Entry<String, GeoFenceBean> entry : fences.entrySet()) {
            GeoFenceBean fence = entry.getValue();
            GeoFenceBean.GeofenceInfoBean info = fence.getGeofenceInfo();
            // Disabled fences are skipped, so they neither enter nor exit.
            if (!fence.isStatus()) continue;
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    info.getCenter().getLatitude(), info.getCenter().getLongitude(), distance);
            boolean isIn = distance[0] <= info.getRadius();
            // Fires only when the membership changes. With radius 100, a fix at 80 m adds the id
            // and fires enter; a later fix at 90 m fails to add it again, so nothing fires.
            if (isIn ? entered.add(entry.getKey()) : entered.remove(entry.getKey())) {
                GeoFenceEventCallBack callBack = eventCallBack;
                if (callBack != null) callBack.onCall(isIn ? EVENT_ENTER : EVENT_EXIT, isIn);
            }
        }
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Synchronized so watch calls from different threads do not interleave. With no fences it
     * stops updates. Otherwise it asks each of GPS and network that the device has for fixes every
     * 10 s or 10 m, delivered on the main looper.
     */
    private synchronized void watch() {
        if (fences.isEmpty()) {
            stopWatching();
            return;
        }
        // Without permission, any updates already requested are left in place.
        if (!hasLocationPermission()) return;
        LocationManager manager = locationManager();
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, 10_000L, 10f, this, Looper.getMainLooper());
            }
        }
    }

    private void stopWatching() {
        // Removes this listener from every provider at once.
        locationManager().removeUpdates(this);
    }

    private static LocationManager locationManager() {
        return (LocationManager) ThingSdk.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(ThingSdk.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static void fail(NearUnlockStatusCallBack callBack, int code, String msg) {
        if (callBack != null) callBack.onFail(code, msg);
    }
}
