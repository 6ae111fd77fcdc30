/*
 * Answers health-data queries for a device. Each public method parses the JSON params string into
 * a TrendRequest and reads sport or sleep rows through HealthDataBase's DAOs, or hands
 * blood-pressure and history trends to BPResponse and HistoryResponse. It shapes the rows into
 * fastjson objects and passes the serialised string to the callback's onSuccess. The methods are
 * static and share no state. When the callback is null the result is only built and, in most
 * methods, logged. No exception is caught here, so parse or DAO failures reach the caller.
 */
package com.calverex.smart.health.parse.watch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.watch.SleepData;
import com.calverex.smart.health.bean.watch.SportData;
import com.calverex.smart.health.parse.watch.response.BPResponse;
import com.calverex.smart.health.parse.watch.response.HistoryResponse;
import com.calverex.smart.health.store.sport.HealthSportRecordTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class WatchReportParse {

    public static final int TYPE_TIME_HOUR = 0;
    public static final int TYPE_TIME_DAY = 1;

    /**
     * Returns one page of sport records plus paging info. With an empty healthTypeList, every
     * record of the device is paged. Otherwise the comma-separated list, e.g. "a,b", becomes a
     * String array that filters both the page query and the total count, so the two stay
     * consistent.
     */
    public static void getTrainListRecent(String params, HealthDataService.HealthCallback callback) {
        TrendRequest request = JSON.parseObject(params, TrendRequest.class);
        List<SportData> sportDataList;
        int count;
        if (TextUtils.isEmpty(request.healthTypeList)) {
            sportDataList = HealthDataBase.getInstance().getSportDao().loadAllData(request.devId, request.offset, request.limit);
            count = HealthDataBase.getInstance().getSportDao().count(request.devId);
        } else {
            String[] healthTypeStr = request.healthTypeList.split(",");
            sportDataList = HealthDataBase.getInstance().getSportDao().loadData(request.devId, healthTypeStr, request.offset, request.limit);
            count = HealthDataBase.getInstance().getSportDao().count(request.devId, healthTypeStr);
        }
        JSONArray datas = new JSONArray();
        for (SportData sportData : sportDataList) {
            JSONObject sport = new JSONObject();
            // recordTime and start_time are both filled from startTime, so either key gives the
            // same value.
            sport.put("recordId", sportData.uuid);
            sport.put("recordTime", sportData.startTime);
            //运动开始时间
            sport.put("start_time", sportData.startTime);
            //运动时长
            sport.put("duration", sportData.sportTime);
            //运动里程
            sport.put("mileage", sportData.distance);
            //运动卡路里（kcal）
            sport.put("calorie", sportData.calories / 1000);
            //运动类型
            sport.put("sport_type", sportData.sportType);
            //平均心率
            sport.put("heart_rate_aver", sportData.avgRate);
            //最小心率
            sport.put("heart_rate_min", sportData.minRate);
            sport.put("heart_rate_max", sportData.maxRate);
            sport.put("end_time", sportData.endTime);
            datas.add(sport);
        }
        JSONObject result = new JSONObject();
        result.put("datas", datas);
        // hasNext is true while rows remain past this page: offset 20, limit 10 and count 35 give
        // 30 < 35, so true; with count 30 it is false.
        result.put("hasNext", request.offset + request.limit < count);
        result.put("totalCount", count);
        String body = JSON.toJSONString(result);
        L.d("health_data_center", "getTrainListRecent: " + body);
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

    /**
     * Returns only the first sport record the DAO yields for offset 0 and limit 1, as a single
     * object with the same keys as a getTrainListRecent entry. With no rows, the callback gets an
     * empty JSON array "[]" rather than an object, so callers must handle both shapes.
     */
    public static void getTabData(String params, HealthDataService.HealthCallback callback) {
        TrendRequest request = JSON.parseObject(params, TrendRequest.class);
        List<SportData> sportDataList = HealthDataBase.getInstance().getSportDao().loadAllData(request.devId, 0, 1);
        if (sportDataList == null || sportDataList.size() == 0) {
            L.w("health_data_center", "sportDataList is null");
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(new ArrayList<>()));
            }
            return;
        }
        SportData sportData = sportDataList.get(0);
        JSONObject sport = new JSONObject();
        sport.put("recordId", sportData.uuid);
        sport.put("recordTime", sportData.startTime);
        //运动开始时间
        sport.put("start_time", sportData.startTime);
        //运动时长
        sport.put("duration", sportData.sportTime);
        //运动里程
        sport.put("mileage", sportData.distance);
        //运动卡路里（kcal）
        sport.put("calorie", sportData.calories / 1000);
        //运动类型
        sport.put("sport_type", sportData.sportType);
        //平均心率
        sport.put("heart_rate_aver", sportData.avgRate);
        //最小心率
        sport.put("heart_rate_min", sportData.minRate);
        sport.put("heart_rate_max", sportData.maxRate);
        sport.put("end_time", sportData.endTime);
        String body = JSON.toJSONString(sport);
        L.d("health_data_center", "getTrainListRecent: " + body);
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

    /**
     * Routes a blood-pressure trend request by type: "1" reads hourly rows, "2" or "3" read daily
     * rows, and any other type yields "{}". Both healthCode and type must be non-null, since split
     * and equals are called on them directly.
     */
    public static void getBPList(String params, HealthDataService.HealthCallback callback) {
        TrendRequest request = JSON.parseObject(params, TrendRequest.class);
        String[] healthCodes = request.healthCode.split(",");
        String body = "{}";
        if (request.type.equals("1")) {
            body = BPResponse.getHourDataList(request, healthCodes);
        } else if (request.type.equals("2") || request.type.equals("3")) {
            body = BPResponse.getDayDataList(request, healthCodes);
        }

        L.d("health_data_center", "getTrend ====>" + params);
        if (callback != null) {
            callback.onSuccess(body);
        }

    }

    /**
     * Uses the same type routing as getBPList, but sends the request's single healthCode to
     * HistoryResponse; an unknown type returns "{}".
     */
    public static void getHistoryList(String params, HealthDataService.HealthCallback callback) {
        TrendRequest request = JSON.parseObject(params, TrendRequest.class);
        String body = "{}";
        if (request.type.equals("1")) {
            body = HistoryResponse.getHourDataList(request);
        } else if (request.type.equals("2") || request.type.equals("3")) {
            body = HistoryResponse.getDayDataList(request);
        }

        L.d("health_data_center", "getHistoryList ====>" + body);
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

    /**
     * Returns every sleep row for the device between startTime and endTime as an array. Each row's
     * stored sleepContent string is parsed back into a JSON array under "list", so it nests as an
     * array rather than a quoted string. The phase totals are copied as they are.
     */
    public static void getSleep(String params, HealthDataService.HealthCallback callback) {
        TrendRequest request = JSON.parseObject(params, TrendRequest.class);
        List<SleepData> sleepDataList = HealthDataBase.getInstance().getSleepDao().loadData(request.devId, request.startTime, request.endTime);
        JSONArray jsonArray = new JSONArray();
        for (SleepData sleepData : sleepDataList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", JSON.parseArray(sleepData.sleepContent));
            jsonObject.put("deepSleep", sleepData.deepSleep);
            jsonObject.put("lightSleep", sleepData.lightSleep);
            jsonObject.put("wakeUp", sleepData.wakeUp);
            jsonObject.put("totalSleep", sleepData.totalSleep);
            jsonObject.put("rem", sleepData.rem);
            jsonArray.add(jsonObject);
        }
        String body = JSON.toJSONString(jsonArray);
        L.d("health_data_center", "getSleepList ===>>>" + body);
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

    /**
     * Returns the first sleep row the DAO yields for offset 0 and limit 1, in the same shape as
     * one getSleep element, or "{}" when there is none.
     */
    public static void getHomeSleep(String params, HealthDataService.HealthCallback callback) {
        TrendRequest request = JSON.parseObject(params, TrendRequest.class);
        List<SleepData> sleepDataList = HealthDataBase.getInstance().getSleepDao().loadData(request.devId, 0, 1);
        JSONObject jsonObject = new JSONObject();
        if (sleepDataList.size() <= 0) {
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(jsonObject));
            }
            return;
        }
        SleepData sleepData = sleepDataList.get(0);
        jsonObject.put("list", JSON.parseArray(sleepData.sleepContent));
        jsonObject.put("deepSleep", sleepData.deepSleep);
        jsonObject.put("lightSleep", sleepData.lightSleep);
        jsonObject.put("wakeUp", sleepData.wakeUp);
        jsonObject.put("totalSleep", sleepData.totalSleep);
        jsonObject.put("rem", sleepData.rem);
        String body = JSON.toJSONString(jsonObject);
        L.d("health_data_center", "getHomeSleep===>" + body);
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

    /**
     * Lists the code of every HealthSportRecordTypeEnum constant as a JSON string array, in
     * declaration order, since values() keeps that order; no request is needed.
     */
    public static void getSportList(HealthDataService.HealthCallback callback) {
        List<String> list = new ArrayList<>();
        HealthSportRecordTypeEnum[] recordTypeEnums = HealthSportRecordTypeEnum.values();
        for (HealthSportRecordTypeEnum recordTypeEnum : recordTypeEnums) {
            list.add(recordTypeEnum.getCode());
        }
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(list));
        }
    }

}
