/*
 * Handles JSON requests for body-scale measurements: it stores readings, assigns them to users,
 * lists the unassigned ones, deletes them and runs a visitor mode. Each public entry point parses
 * its string into a HealthRequest and works on the scale trend table, one row per reading. It
 * answers through the HealthCallback. Rows under the id "-999999999" are the ones listed as
 * unallocated, and "999999999" is the id given to the visitor user. Every change to trend rows
 * ends in sendDayAVG, which rebuilds that user's per-day summary row. The entry points are static
 * synchronized, so they run one at a time on the class lock.
 */
package com.calverex.smart.health.parse.scale;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.algorithm.AlgorithmResultUtils;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.scale.ScaleDayData;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.health.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScaleReportParse {

    private static final String TAG = "health_data_center";

    /**
     * Moves each listed reading to params.userId and params.devId, then rebuilds the new owner's
     * day summary. uuids is comma-separated, so "a,b" reassigns two rows; an empty or missing
     * uuids or userId fails before anything is written. Success is reported even when no uuid
     * matched a row.
     */
    public synchronized static void allocate(String originCache, HealthDataService.HealthCallback callback) {
        HealthRequest params = JSON.parseObject(originCache, HealthRequest.class);
        if (TextUtils.isEmpty(params.uuids) || TextUtils.isEmpty(params.userId)) {
            L.e(TAG, "uuids or userId is null");
            if (callback != null) {
                callback.onFailure("uuids or userId is null", -1);
            }
            return;
        }
        String[] split = params.uuids.split(",");
        for (String uuid : split) {
            // A uuid with no stored row is skipped.
            ScaleTrendData scaleTrendData = HealthDataBase.getInstance().getScaleTrendDao().loadUUidData(uuid);
            L.d(TAG, "Allocate: " + JSON.toJSONString(scaleTrendData));
            if (scaleTrendData == null) {
                continue;
            }
            scaleTrendData.userId = params.userId;
            scaleTrendData.devId = params.devId;
            scaleTrendData.gmt_modified = System.currentTimeMillis();
            L.d(TAG, "update: " + JSON.toJSONString(scaleTrendData));
            HealthDataBase.getInstance().getScaleTrendDao().update(scaleTrendData);
            sendDayAVG(params.userId, params.devId, scaleTrendData.day);
        }
        if (callback != null) {
            callback.onSuccess("true");
        }
    }


    public synchronized static void delete(String originCache, HealthDataService.HealthCallback callback){
        HealthRequest params = JSON.parseObject(originCache, HealthRequest.class);
        if (TextUtils.isEmpty(params.uuid)) {
            L.e(TAG, "delete request is null");
            if (callback != null) {
                callback.onFailure("uuid is null", -1);
            }
            return;
        }
        // The rows are loaded before deletion because sendDayAVG needs each row's userId, devId
        // and day after the rows are gone.
        List<ScaleTrendData> list = new ArrayList<>();
        String[] uuids = params.uuid.split(",");
        for (String uuid : uuids) {
            ScaleTrendData scaleTrendData = HealthDataBase.getInstance().getScaleTrendDao().loadUUidData(uuid);
            if (scaleTrendData != null) {
                list.add(scaleTrendData);
            }
        }
        // All parts of the split go to deleteUUid in one call, including those that had no row.
        HealthDataBase.getInstance().getScaleTrendDao().deleteUUid(uuids);
        // The callback fires before the day summaries are rebuilt, so the caller may see success
        // while sendDayAVG is still running.
        if (callback != null) {
            callback.onSuccess("true");
        }
        for (ScaleTrendData scaleTrendData : list) {
            sendDayAVG(scaleTrendData.userId, scaleTrendData.devId, scaleTrendData.day);
        }
        list.clear();
    }


    /**
     * Returns one page of unallocated readings for a device, with a total count and a hasNext
     * flag.
     */
    public synchronized static void getUnallocated(String originCache, HealthDataService.HealthCallback callback) {
        HealthRequest params = JSON.parseObject(originCache, HealthRequest.class);
        if (TextUtils.isEmpty(params.devId)) {
            L.e(TAG, "getUnallocated devId is null");
            if (callback != null) {
                callback.onFailure("userId or devId is null", -1);
            }
            return;
        }
        L.i(TAG, "GetUnallocated data start");
        List<ScaleTrendData> scaleTrendData = HealthDataBase.getInstance().getScaleTrendDao().loadData("-999999999", params.devId, params.offset, params.limit);
        L.i(TAG, "GetUnallocated data end: " + JSON.toJSONString(scaleTrendData));
        int count = HealthDataBase.getInstance().getScaleTrendDao().count("-999999999", params.devId);
        JSONObject returnJsonObject = new JSONObject();
        returnJsonObject.put("totalCount", count);
        // Example: offset 20, limit 10 and 25 rows gives 30 < 25, false; offset 0 gives 10 < 25,
        // true.
        returnJsonObject.put("hasNext", params.offset + params.limit < count);
        JSONArray jsonArray = new JSONArray();
        for (ScaleTrendData trendData : scaleTrendData) {
            JSONObject dpData = new JSONObject();
            dpData.put("weight", trendData.weight);
            dpData.put("body_r", trendData.body_r);
            JSONObject object = new JSONObject();
            object.put("gmtCreate", trendData.gmt_create);
            object.put("uuid", trendData.uuid);
            object.put("dpData", dpData);
            jsonArray.add(object);
        }
        returnJsonObject.put("datas", jsonArray);
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(returnJsonObject));
        }
    }

    /**
     * Reports the stored visitor-mode flag as the string "true" or "false".
     */
    public synchronized static void getVisitorModel(HealthDataService.HealthCallback callback) {
        boolean aBoolean = ThingSecurityPreferenceGlobalUtil.getBoolean("health_visitor_mode");
        if (callback != null) {
            callback.onSuccess(String.valueOf(aBoolean));
        }
    }

    /**
     * Saves one scale reading, chooses its owner, and answers with weight, uuid and whether it
     * went to the caller. Only the first element of dataJson is read; any further points are
     * ignored.
     */
    public synchronized static void report(String originCache, HealthDataService.HealthCallback callback) {
        HealthRequest params = JSON.parseObject(originCache, HealthRequest.class);
        String dataJson = params.dataJson;
        if (dataJson == null) {
            if (callback != null) {
                callback.onFailure("data is null", -1);
            }
            L.e(TAG, "report data is null");
            return;
        }
        JSONArray pointArray = JSON.parseArray(dataJson);
        if (pointArray == null || pointArray.size() == 0) {
            if (callback != null) {
                callback.onFailure("dataJson is null", -1);
            }
            L.e(TAG, "report dataJson is null");
            return;
        }

        JSONObject dpValues = pointArray.getJSONObject(0).getJSONObject("dpValues");
        long dpsTime = pointArray.getJSONObject(0).getLongValue("dpsTime");
        String uid = params.userId;

        // The latest row of the user; offset 0 is taken here to mean the newest reading.
        ScaleTrendData latelyItem = HealthDataBase.getInstance().getScaleTrendDao().loadData(params.userId, 0);
        L.d(TAG, "latelyItem:" + JSON.toJSONString(latelyItem));
        float weight = dpValues.getFloatValue("weight");
        float body_r = dpValues.getFloatValue("body_r");
        float heart_rate = dpValues.getFloatValue("heart_rate");
        boolean visitorModel = ThingSecurityPreferenceGlobalUtil.getBoolean("health_visitor_mode");
        // Visitor mode overrides the caller's id, and it also skips the weight-jump check below.
        if (visitorModel) {
            uid = "999999999";
        }
        if (latelyItem != null && !visitorModel && !TextUtils.isEmpty(latelyItem.userId)) {
            if (latelyItem.userId.equals(params.userId)) {
                // A jump of more than 2 from the user's last weight parks the reading as
                // unallocated. Example: last 70.0, new 72.5 gives 2.5, so it is unallocated; new
                // 71.9 gives 1.9, so it stays with the user.
                float divergence = Math.abs(weight - latelyItem.weight);
                L.d(TAG, "divergence: " + divergence);
                if (divergence > 2) {
                    uid = "-999999999";
                }
            }
        }
        // A request without a userId also lands in the unallocated pool instead of storing an
        // empty owner.
        if (TextUtils.isEmpty(uid)) {
            uid = "-999999999";
        }
        String day = TimeUtils.getDateDay(dpsTime);
        String uuid = UUID.randomUUID().toString();
        ScaleTrendData scaleTrendData = new ScaleTrendData();
        scaleTrendData.userId = uid;
        scaleTrendData.devId = params.devId;
        scaleTrendData.weight = weight;
        scaleTrendData.body_r = body_r;
        scaleTrendData.uuid = uuid;
        scaleTrendData.day = day;
        scaleTrendData.scale = params.scale;
        scaleTrendData.status = 1;
        scaleTrendData.heart = heart_rate;
        scaleTrendData.gmt_create = dpsTime;
        scaleTrendData.gmt_modified = System.currentTimeMillis();

        // A reading is identified by device plus dpsTime, so a repeated report of the same
        // measurement does not create a second row.
        ScaleTrendData timeData = HealthDataBase.getInstance().getScaleTrendDao().loadTimeData(params.devId, dpsTime);
        if (timeData != null) {
            // Already owned by a real or visitor id: nothing is written, and the response is built
            // from the new, unsaved row carrying the stored row's uuid, so "allocate" reflects the
            // uid chosen above rather than the stored owner.
            if (!timeData.userId.equals("-999999999")) {
                L.w(TAG, "gmt_create data existed uid:" + timeData.userId);
                scaleTrendData.uuid = timeData.uuid;
                if (callback != null) {
                    callback.onSuccess(reportResponse(scaleTrendData, params.userId));
                }
                return;
            } else {
                L.w(TAG, "timeData :" + JSON.toJSONString(timeData));
                L.w(TAG, "scaleTrendData :" + JSON.toJSONString(scaleTrendData));
                // An unallocated row with the same timestamp is overwritten in place, keeping its
                // uuid, so the new owner and values replace it.
                scaleTrendData.uuid = timeData.uuid;
                HealthDataBase.getInstance().getScaleTrendDao().update(scaleTrendData);
            }
        } else {
            L.d(TAG, "insert: " + JSON.toJSONString(scaleTrendData));
            HealthDataBase.getInstance().getScaleTrendDao().insert(scaleTrendData);
        }

        if (callback != null) {
            callback.onSuccess(reportResponse(scaleTrendData, params.userId));
        }
        // This runs only after a write; the early return above for an owned duplicate skips the
        // day rebuild.
        sendDayAVG(uid, params.devId, day);

    }

    /**
     * allocate is true only when the row's owner equals the requesting userId. Readings moved to
     * "-999999999" or "999999999" therefore report false, as does a null owner.
     */
    public static String reportResponse(ScaleTrendData scaleTrendData, String userId) {
        JSONObject returnJsonObject = new JSONObject();
        returnJsonObject.put("weight", scaleTrendData.weight);
        returnJsonObject.put("uuid", scaleTrendData.uuid);
        if (scaleTrendData.userId != null) {
            returnJsonObject.put("allocate", scaleTrendData.userId.equals(userId));
        } else {
            returnJsonObject.put("allocate", false);
        }
        return JSON.toJSONString(returnJsonObject);
    }

    /**
     * Recomputes the day summary for one user, device and day from that day's trend rows, or
     * deletes the summary when no rows are left.
     */
    private static void sendDayAVG(String uid, String devId, String day) {
        List<ScaleTrendData> dayData = HealthDataBase.getInstance().getScaleTrendDao().loadDayData(uid, devId, day);
        // The delete runs before the sentinel check, so the summaries of unallocated and visitor
        // ids are also cleared once their day is empty.
        if (dayData.size() == 0) {
            HealthDataBase.getInstance().getScaleDayDao().deleteDay(uid, devId, day);
        }
        // Unallocated and visitor readings never get a day summary written.
        if (uid.equals("-999999999") || uid.equals("999999999")) {
            return;
        }
        if (dayData.size() == 0) {
            return;
        }

        int size = dayData.size();
        L.d(TAG, "sendDayAVG size:" + size);
        float weightCount = 0;
        float body_rCount = 0;
        int body_rSize = 0;
        for (ScaleTrendData datum : dayData) {
            weightCount += datum.weight;
            // Only positive body_r values count, so readings without that measure do not pull the
            // average down.
            if (datum.body_r > 0) {
                body_rCount += datum.body_r;
                body_rSize++;
            }
        }

        ScaleDayData data = new ScaleDayData();
        data.uuid = UUID.randomUUID().toString();
        data.userId = uid;
        data.devId = devId;
        data.day = day;
        // Example: weights 70.0, 71.0 and 72.5 give 213.5 / 3 = 71.1666, set to two decimals by
        // setFloatScale. body_r values 500, 0 and 520 give 1020 / 2 = 510 at zero decimals.
        // body_rSize is above zero whenever body_rCount is not 0, so the division is not by zero.
        if (size > 1) {
            data.weight = Utils.setFloatScale(weightCount / size, 2);
            if (body_rCount == 0) {
                data.body_r = 0;
            } else {
                data.body_r = Utils.setFloatScale(body_rCount / body_rSize, 0);
            }
        } else {
            data.weight = dayData.get(0).weight;
            data.body_r = dayData.get(0).body_r;
        }
        data.gmt_create = TimeUtils.getStampDay(day);
        data.status = 1;
        data.gmt_modified = System.currentTimeMillis();
        ScaleDayData dataExist = HealthDataBase.getInstance().getScaleDayDao().loadDayData(uid, devId, day);
        L.i(TAG, "getScaleDayDao add:" + JSON.toJSONString(data));
        // An existing summary keeps its uuid, so the day is updated rather than duplicated.
        if (dataExist != null) {
            data.uuid = dataExist.uuid;
            HealthDataBase.getInstance().getScaleDayDao().update(data);
        } else {
            HealthDataBase.getInstance().getScaleDayDao().insert(data);
        }
    }

    /**
     * Turns visitor mode on or off, and the flag is written last, after the database changes.
     * Turning it off deletes every visitor reading and the visitor user. Turning it on saves
     * params.userInfo under the visitor id together with the current bind user; that info must be
     * present.
     */
    public synchronized static void visitorModel(String originCache, boolean isFlag, HealthDataService.HealthCallback callback) {
        HealthRequest params = JSON.parseObject(originCache, HealthRequest.class);
        if (!isFlag) {
            HealthDataBase.getInstance().getScaleTrendDao().deleteUser("999999999");
            HealthDataBase.getInstance().getUserDao().deleteUsers("999999999");
        } else {
            UserInfo userInfo = params.userInfo;
            userInfo.id = "999999999";
            userInfo.bindUser = Utils.getBindUser();
            HealthDataBase.getInstance().getUserDao().insertUsers(userInfo);
        }
        ThingSecurityPreferenceGlobalUtil.set("health_visitor_mode", isFlag);
        if (callback != null)
            callback.onSuccess("true");
    }

    /**
     * Computes a body analysis for a visitor reading and stores the reading through report. On
     * success it answers with that analysis as latestData, not with report's response. It needs
     * the visitor user saved earlier by visitorModel for the current bind user.
     */
    public synchronized static void visitorReport(String originCache, HealthDataService.HealthCallback callback) {
        HealthRequest params = JSON.parseObject(originCache, HealthRequest.class);
        UserInfo userInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo("999999999", Utils.getBindUser());
        if (userInfo == null) {
            if (callback != null) {
                callback.onFailure("userInfo is null", -1);
            }
            L.e(TAG, "visitorReport userInfo is null");
            return;
        }
        JSONArray pointArray = JSON.parseArray(params.dataJson);
        if (pointArray == null || pointArray.size() == 0) {
            if (callback != null) {
                callback.onFailure("dataJson is null", -1);
            }
            L.e(TAG, "visitorReport dataJson is null");
            return;
        }
        JSONObject dpValues = pointArray.getJSONObject(0).getJSONObject("dpValues");
        // This object exists only as input to the algorithm and is never saved; report builds its
        // own row from the same request.
        ScaleTrendData timeData = new ScaleTrendData();
        timeData.uuid = UUID.randomUUID().toString();
        timeData.gmt_create = pointArray.getJSONObject(0).getLong("dpsTime");
        // heart is set only when heart_rate is sent, unlike report, which always reads it.
        if (dpValues.containsKey("heart_rate")) {
            timeData.heart = dpValues.getFloatValue("heart_rate");
        }
        timeData.body_r = dpValues.getFloatValue("body_r");
        timeData.weight = dpValues.getFloatValue("weight");

        ScaleDetailData algorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, timeData);
        L.d(TAG, "ScaleDetailData: " + JSON.toJSONString(algorithmResult));
        JSONObject object = new JSONObject();
        object.put("latestData", JSON.parseObject(JSON.toJSONString(algorithmResult)));
        // report is also static synchronized. Because Java's class lock is reentrant, this nested
        // call runs inside the lock already held, and the same originCache is passed to it
        // unchanged.
        report(originCache, new HealthDataService.HealthCallback() {
            @Override
            public void onFailure(String errorCode, int errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(JSON.toJSONString(object));
                }
            }
        });
    }

}
