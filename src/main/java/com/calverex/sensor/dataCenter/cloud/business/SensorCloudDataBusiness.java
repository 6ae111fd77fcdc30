/*
 * Sends the cloud sensor-data query (API name and version at the top of the class) for one
 * device's temperature or humidity series within a start/end time window. It can return the result
 * three ways: asynchronously through a listener, synchronously as one page, or synchronously as
 * just the total count. All three build the same POST body: devId, a modelCode chosen from the
 * type, the time range, a page size and a sort type. Paging continues by passing the row key
 * returned by the previous page as startRowKey.
 */
package com.calverex.sensor.dataCenter.cloud.business;

import android.text.TextUtils;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.TimeUtil;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.business.BusinessResult;

public class SensorCloudDataBusiness extends Business implements ISensorCloudDataBusiness {

    /**
     * API name and version sent with every request built by this class.
     */
    public static final String API_QUERY_SENSOR_DATA = "thing.m.sense.data.query";
    public static final String VERSION_ONE = "1.0";

    /**
     * 异步请求数据
     */
    @Override
    public void requestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String lastRowKey, int pageSize, int sortType, ResultListener<SenseDataQueryResultRes> listener) {
        ThingApiParams param = new ApiParams(API_QUERY_SENSOR_DATA, VERSION_ONE);
        param.putPostData("devId", devId);
        // Any type other than TEM, including null, is queried with the humidity model code.
        if (type == ThingSensorTemHumDBType.TEM) {
            param.putPostData("modelCode", "temp_current");
        } else {
            param.putPostData("modelCode", "humidity_value");
        }
        param.putPostData("startTime", startTime);
        param.putPostData("endTime", endTime);
        // The asynchronous variant sends the caller's row key as given, even when null or empty,
        // whereas the synchronous variant omits it in that case.
        param.putPostData("startRowKey", lastRowKey);
        param.putPostData("querySize", pageSize);
        // The caller's sort type is passed through here, while both synchronous methods fix it to
        // 1.
        param.putPostData("sortType", sortType);
        asyncRequest(param, SenseDataQueryResultRes.class, listener);
    }

    /**
     * 同步请求数据
     */
    @Override
    public SenseDataQueryResultRes syncRequestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String lastRowKey, int pageSize) {
        // Every exception is caught and logged here, so a thrown error and a failed response both
        // end as null.
        try {
            // Both timestamps are formatted for the log only; the raw millisecond values are what
            // gets sent.
            LogUtil.i("Business--syncRequestCloudData  type=" + type + ",startTime=" + TimeUtil.getNowTime(startTime) + ",endTime=" + TimeUtil.getNowTime(endTime));
            ThingApiParams apiParams = new ApiParams(API_QUERY_SENSOR_DATA, VERSION_ONE);
            apiParams.putPostData("devId", devId);
            if (type == ThingSensorTemHumDBType.TEM) {
                apiParams.putPostData("modelCode", "temp_current");
            } else {
                apiParams.putPostData("modelCode", "humidity_value");
            }

            apiParams.putPostData("startTime", startTime);
            apiParams.putPostData("endTime", endTime);
            apiParams.putPostData("querySize", pageSize);
            // Omitting the key when it is null or empty makes the server start from the beginning
            // of the window.
            if (null != lastRowKey && !TextUtils.isEmpty(lastRowKey)) {
                apiParams.putPostData("startRowKey", lastRowKey);
            }
            // The sort order is fixed to 1, so the synchronous page query cannot change ordering.
            apiParams.putPostData("sortType", 1);

            BusinessResult<SenseDataQueryResultRes> mesult = syncRequest(apiParams, SenseDataQueryResultRes.class);
            // Only a successful response returns the parsed body, which may itself be null; an
            // error response is logged and falls through to the null return.
            if (mesult.getBizResponse().isSuccess()) {
                return mesult.getBizResult();
            } else {
                LogUtil.e("Business--syncRequestCloudData   errCode=" + mesult.getBizResponse().errorCode + "errMsg=" + mesult.getBizResponse().errorMsg);
            }
        } catch (Exception e) {
            LogUtil.e("Business--syncRequestCloudData   exception=" + e);
        }
        return null;

    }

    /**
     * 同步数据请求，获取数据总数count
     */
    @Override
    public long syncRequestCloudDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime) {
        ThingApiParams param = new ApiParams(API_QUERY_SENSOR_DATA, VERSION_ONE);
        param.putPostData("devId", devId);

        if (type == ThingSensorTemHumDBType.TEM) {
            param.putPostData("modelCode", "temp_current");
        } else {
            param.putPostData("modelCode", "humidity_value");
        }
        param.putPostData("startTime", startTime);
        param.putPostData("endTime", endTime);
        // Only the total field of the response is read, so a single row is requested to keep the
        // response small.
        param.putPostData("querySize", 1);
        param.putPostData("sortType", 1);

        BusinessResult<SenseDataQueryResultRes> result = syncRequest(param, SenseDataQueryResultRes.class);
        if (result.getBizResponse().isSuccess()) {
            SenseDataQueryResultRes resultRes = result.getBizResult();
            // A successful response with no body falls through to -1, the same as a failed one.
            if (resultRes != null) {
                LogUtil.i("Business--syncRequestCloudDataCount  Ts=" + TimeUtil.getNowTime(startTime) + "-" + TimeUtil.getNowTime(endTime) + ",count=" + resultRes.getTotal() + ",type=" + type.name());
                return resultRes.getTotal();
            }
        } else {
            LogUtil.i("Business--syncRequestCloudDataCount  Ts=" + TimeUtil.getNowTime(startTime) + "-" + TimeUtil.getNowTime(endTime) + ",errMsg=" + result.getBizResponse().errorMsg + ",type=" + type.name());
        }
        // -1 marks failure or a missing body, which keeps it distinct from a genuine count of
        // zero.
        return -1;
    }

}
