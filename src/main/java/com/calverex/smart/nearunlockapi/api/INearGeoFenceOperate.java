/*
 * Declares the geofence operations a near-unlock implementation provides: listing, adding,
 * deleting by entity id, device, type or home, enabling or disabling a fence, reporting the
 * registration count and limit, reading the current home location, and clearing saved data. Add,
 * entity-id delete and status change report through NearUnlockStatusCallBack, while device and
 * home deletes return string lists.
 */
package com.calverex.smart.nearunlockapi.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import java.util.List;

public interface INearGeoFenceOperate {
    void getGeoFenceInfoList();

    void addGeoFenceInfo(Context context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    void deleteGeoFenceByEntityId(String geoFenceId, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    List<String> deleteGeoFenceByDevId(String devId);

    void deleteGeoFenceByType();

    List<String> deleteGeoFenceByHomeId(long homeId);

    void onDestroy();

    Bundle getCurHomeLocation();

    void changeGeofenceStatus(String devId, String geoFenceId, boolean enable, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    boolean isReachedGeofenceRegistrationsLimit();

    int getGeofenceRegistrationsSize();

    void clearAllSaveDataSource();
}
