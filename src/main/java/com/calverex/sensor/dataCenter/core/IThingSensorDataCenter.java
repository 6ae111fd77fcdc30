package com.calverex.sensor.dataCenter.core;

import androidx.annotation.Nullable;

import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;

import java.util.List;

/** One device's sensor data centre: syncs the history from the cloud and the device, answers queries from the local store. */
public interface IThingSensorDataCenter {
    void startSyncDataWithMemoryCache(int splitTime, RequestDataCallback callback);

    @Nullable
    SensorDataResult queryData(ThingSensorTemHumDBType dbType, long startTime, long endTime, List<Long> gaps);

    void onExit();
}
