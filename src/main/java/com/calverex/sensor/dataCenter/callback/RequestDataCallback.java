package com.calverex.sensor.dataCenter.callback;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;

import java.util.Map;

/** The stages of a sync; each map gives the latest kept timestamp of each store. */
public interface RequestDataCallback {
    void onProgressUpdate(int percent);

    void onLocalDataReady(Map<ThingSensorTemHumDBType, Long> result);

    void onCloudDataRequestSuccess(Map<ThingSensorTemHumDBType, Long> map);

    void onAllRequestSuccess(boolean isLocalDataExist, boolean localFull, Map<ThingSensorTemHumDBType, Long> lastTs);

    void onRequestDataFail(ThingSensorTemHumDBType typeEnum, int errorCode, String errorMsg);
}
