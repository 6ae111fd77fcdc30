/*
 * Declares the near-unlock operations that panels call for Bluetooth locks: checks of what the
 * lock and phone support, adding, deleting and switching the locks' geofences, and a map screen
 * for picking a fence's place. Most requests answer through NearUnlockStatusCallBack or
 * GeoFenceInfoCallBack instead of a return value. Geofence events reach whoever registered through
 * addGeoFenceEventCallBack.
 */
package com.calverex.smart.nearunlockapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

/** Near unlock for Bluetooth locks as panels use it: what the app and phone support, the locks' geofences, the map to pick one on. */
public abstract class NearUnlockService extends MicroService {
    public abstract void checkBLELockSupported(NearUnlockStatusCallBack callBack);

    public abstract void checkSystemServices(Activity activity, NearUnlockStatusCallBack callBack);

    public abstract void deleteGeofenceForBLELock(String entityId, NearUnlockStatusCallBack callBack);

    /**
     * Returns the count directly, unlike isReachedGeofenceRegistrationsLimit below, which gives
     * its answer through the callback.
     */
    public abstract int getGeofenceRegistrationsSize();

    public abstract void isReachedGeofenceRegistrationsLimit(NearUnlockStatusCallBack callBack);

    public abstract void addGeofenceForBLELock(Context activity, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack);

    public abstract void changeGeofenceStatus(String entityId, boolean status, NearUnlockStatusCallBack callBack);

    /**
     * Overload that names the lock's device id as well as the fence's entity id; both overloads
     * take the new on/off status as a boolean.
     */
    public abstract void changeGeofenceStatus(String devId, String entityId, boolean status, NearUnlockStatusCallBack callBack);

    public abstract void openMapView(Activity activity, MapLocationBean locationBean, GeoFenceInfoCallBack callBack);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void addGeoFenceEventCallBack(GeoFenceEventCallBack callBack);

    public abstract void openSystemSetting(Activity activity);
}
