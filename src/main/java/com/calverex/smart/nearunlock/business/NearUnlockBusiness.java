/*
 * Wraps four cloud API calls used by near-unlock: geofence lists for the current user or for one
 * device, switching a geofence on or off, and fetching the value used for unlock. Each call builds
 * version 1.0 params that need a logged-in session and hands them to the Business base class,
 * which delivers the parsed result to the ResultListener asynchronously.
 */
package com.calverex.smart.nearunlock.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.nearunlockapi.bean.DpValueBean;
import com.calverex.smart.nearunlockapi.bean.LocationInfoBean;

import java.util.ArrayList;

public class NearUnlockBusiness extends Business {

    public static final String GEOFENCE_LIST_BY_UID = "thing.m.device.geofence.list.by.uid";
    public static final String GEOFENCE_LIST_BY_DEVID = "thing.m.device.geofence.list.by.devid";
    public static final String GEOFENCE_STATUS_SWITCH = "thing.m.device.geofence.status.switch";
    public static final String DP_ISSUE_VALUE_GET = "thing.m.device.dp.issue.value.get";

    public void getCurUserGeoFenceInfo(ResultListener<ArrayList<LocationInfoBean>> callback) {
        // No post data is sent, so the user is taken from the session; the response is parsed as a
        // list of LocationInfoBean.
        ThingApiParams apiParams = new ApiParams(GEOFENCE_LIST_BY_UID, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, LocationInfoBean.class, callback);
    }

    public void getDevGeoFenceInfo(String devId, ResultListener<ArrayList<LocationInfoBean>> callback) {
        ThingApiParams apiParams = new ApiParams(GEOFENCE_LIST_BY_DEVID, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, LocationInfoBean.class, callback);
    }

    public void changeGeoFenceSwitch(String geoFenceId, boolean targetStatus, ResultListener<Boolean> callback) {
        ThingApiParams apiParams = new ApiParams(GEOFENCE_STATUS_SWITCH, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("id", geoFenceId);
        apiParams.putPostData("targetStatus", targetStatus);
        // The reply is read as a single boolean rather than a bean.
        asyncRequestBoolean(apiParams, callback);
    }

    public void getUnlockPassKey(String devId, ResultListener<DpValueBean> callback) {
        ThingApiParams apiParams = new ApiParams(DP_ISSUE_VALUE_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // Asks for the value of this device's ble_unlock_check data point, parsed into one
        // DpValueBean.
        apiParams.putPostData("dpCode", "ble_unlock_check");
        asyncRequest(apiParams, DpValueBean.class, callback);
    }
}
