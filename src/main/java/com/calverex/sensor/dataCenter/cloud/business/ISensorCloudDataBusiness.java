/*
 * Each query covers one device, one store (temperature or humidity) and a time range.
 * requestCloudData answers through a listener, while the sync methods return their result to the
 * caller.
 */
package com.calverex.sensor.dataCenter.cloud.business;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.smart.android.network.Business;

/** The cloud's sensor history queries. */
public interface ISensorCloudDataBusiness {
    /**
     * startRowKey continues from an earlier page's lastRowKey.
     */
    void requestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey,
                          int querySize, int sortType, Business.ResultListener<SenseDataQueryResultRes> listener);

    SenseDataQueryResultRes syncRequestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime,
                                                 String startRowKey, int querySize);

    /**
     * Returns only the number of readings in the range.
     */
    long syncRequestCloudDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime);

    void onDestroy();
}
