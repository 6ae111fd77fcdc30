/*
 * Static handlers turn JSON request strings into reads and writes of blood-pressure readings in a
 * local database, and each one answers through a HealthCallback with a JSON string. A new reading
 * comes in through report, which reshapes a device payload, or through add directly. add inserts
 * or updates one row per reading, then sendAVG rebuilds the day-average row for that user, device
 * and day. allocated and delete change or remove readings and also rebuild the affected day
 * averages, so the daily rows stay in step with the readings. The query handlers read readings or
 * day averages; trend chooses its aggregator from dataType. A reading with no user is stored under
 * userId "-999999999", which unallocatedList queries and sendAVG refuses to average.
 */
package com.calverex.smart.health.parse.bpg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.algorithm.BpgLevelUtils;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.bpg.BpgAvgData;
import com.calverex.smart.health.bean.bpg.BpgData;
import com.calverex.smart.health.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Declares no fields; the only state its handlers share is the database reached through
 * HealthDataBase.getInstance().
 */
public class BpgReportParse {

    /**
     * {
     *     "dataInfo":{
     *                "userId":"******",
     *                "sys":12,
     *                "dia":7,
     *                "pulse":100,
     *                "arr":0,
     *                "time":1534744151000,
     *                "devId":"***",
     *                "remark":"***"
     *                }
     * }
     *
     * @param response
     */
    public static void add(String response, HealthDataService.HealthCallback callback) {

        // The reading arrives as a JSON string in dataInfo, so it is parsed a second time below.
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);
        String dataInfo = healthRequest.dataInfo;
        if (dataInfo == null) {
            if (null != callback) {
                callback.onFailure("dataInfo is null", -1);
            }
            L.e("health_data_center", "report dataInfo is null");
            return;
        }

        JSONObject jsonObject = JSON.parseObject(dataInfo);

        // time is both the measurement stamp that gets stored and the key used to find duplicates;
        // day is its calendar-day string, which groups readings for the daily average.
        long time = jsonObject.getLong("time");
        String day = TimeUtils.getDateDay(time);
        String userId = jsonObject.getString("userId");
        String devId = jsonObject.getString("devId");
        // getIntValue yields 0 for a missing key, so an absent sys, dia or pulse ends up in the
        // zero check below and the reading is rejected.
        int sys = jsonObject.getIntValue("sys");
        int dia = jsonObject.getIntValue("dia");
        int pulse = jsonObject.getIntValue("pulse");
        int arr = jsonObject.getIntValue("arr");
        String remark = jsonObject.getString("remark");

        // An empty userId becomes the unassigned placeholder, so the reading is still stored and
        // is listed by unallocatedList until allocated gives it to a user.
        if (TextUtils.isEmpty(userId)) {
            userId = "-999999999";
        }

        // A reading with any of sys, dia or pulse at zero is dropped. In that case a warning is
        // logged and the callback gets a failure.
        if (sys != 0 && dia != 0 && pulse != 0) {
            // Callers later identify the reading by this random uuid in detail, remark, delete and
            // allocated.
            String uuid = UUID.randomUUID().toString();
            BpgData scaleData = new BpgData();
            scaleData.userId = userId;
            scaleData.devId = devId;
            scaleData.uuid = uuid;
            scaleData.sys = sys;
            scaleData.dia = dia;
            scaleData.arr = arr;
            scaleData.pulse = pulse;
            scaleData.day = day;
            scaleData.status = 1;
            // The level is worked out once from sys and dia at write time and stored; detail,
            // history and latest return the stored value.
            scaleData.bpLevel = BpgLevelUtils.calc(sys, dia);
            scaleData.remark = remark;
            // gmt_create keeps the measurement time from the payload, while gmt_modified records
            // when this write happened.
            scaleData.gmt_create = time;
            scaleData.gmt_modified = System.currentTimeMillis();

            // A stored row found for the same devId and reading time is treated as this same
            // measurement sent again, so no second row is created.
            BpgData scaleDayWeight = HealthDataBase.getInstance().getBpgDao().loadData(devId, time);
            if (null != scaleDayWeight) {
                // If the existing row already belongs to a user, nothing is written and no average
                // is rebuilt. The caller still gets a success carrying the existing row's uuid.
                if (!scaleDayWeight.userId.equals("-999999999")) {
                    L.w("health_data_center", "gmt_create data existed uid:" + scaleDayWeight.userId);
                    JSONObject object = new JSONObject();
                    object.put("data", scaleDayWeight.uuid);
                    if (callback != null) {
                        callback.onSuccess(JSON.toJSONString(object));
                    }
                    return;
                } else {
                    // The matching row is still unassigned, so it is overwritten but keeps its
                    // uuid, and a real userId in this report claims it. Example: the same devId
                    // and time sent twice without a userId inserts uuid A the first time; the
                    // second call updates row A and again returns A.
                    L.w("health_data_center", "gmt_create data existed :" + JSON.toJSONString(scaleData));
                    scaleData.uuid = scaleDayWeight.uuid;
                    HealthDataBase.getInstance().getBpgDao().update(scaleData);
                }
            } else {
                //insert into database
                L.d("health_data_center", "insert: " + JSON.toJSONString(scaleData));
                HealthDataBase.getInstance().getBpgDao().insert(scaleData);
            }

            // The caller gets {"data": uuid} before the day average is rebuilt.
            JSONObject resultJst = new JSONObject();
            resultJst.put("data", scaleData.uuid);
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(resultJst));
            }

            L.d("health_data_center", "day=====>" + day);
            // If userId is the placeholder, sendAVG returns without writing an average row.
            sendAVG(userId, devId, day);
        } else {
            L.w("health_data_center", "sys or dia or pulse is 0");
            if (callback != null) {
                callback.onFailure("sys or dia or pulse is 0", -1);
            }
        }
    }

    /**
     * 分配
     *
     * @param response
     */
    public static void allocated(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);

        // Both the comma-separated uuids and userId must be non-empty; otherwise nothing is
        // changed and the callback gets a failure.
        if (!TextUtils.isEmpty(healthRequest.uuids) && !TextUtils.isEmpty(healthRequest.userId)) {

            String[] s = healthRequest.uuids.split(",");
            for (String uuid : s) {
                // A uuid with no stored row is skipped.
                BpgData scaleData = HealthDataBase.getInstance().getBpgDao().loadUUidData(uuid);
                if (scaleData == null) {
                    continue;
                }
                L.d("health_data_center", "Allocate: " + JSON.toJSONString(scaleData));
                // The owner and device both come from the request, and the day average is then
                // rebuilt under the new userId and devId.
                scaleData.userId = healthRequest.userId;
                scaleData.devId = healthRequest.devId;
                scaleData.gmt_modified = System.currentTimeMillis();
                L.d("health_data_center", "update: " + JSON.toJSONString(scaleData));
                HealthDataBase.getInstance().getBpgDao().update(scaleData);
                sendAVG(healthRequest.userId, healthRequest.devId, scaleData.day);
            }
            // Success "true" is sent even when some or all of the uuids had no stored row.
            if (callback != null) {
                callback.onSuccess("true");
            }
        } else {
            L.e("health_data_center", "uuids or userId is null");
            if (callback != null) {
                callback.onFailure("uuids or userId is null", -1);
            }
            return;
        }
    }

    /**
     * Replies with a JSON array of the gmt_create values of the day-average rows in the window.
     * sendAVG sets each of these to the stamp of its day, so each entry marks one day that has
     * averaged readings.
     */
    public static void days(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);

        List<BpgAvgData> list = HealthDataBase.getInstance().getBpgAvgDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime);

        L.i("health_data_center", "days list :" + list.size());

        JSONArray dayData = new JSONArray();
        for (BpgAvgData scaleData : list) {
            dayData.add(scaleData.gmt_create);
        }

        if (null != callback) {
            callback.onSuccess(JSON.toJSONString(dayData));
        }

        L.d("health_data_center", "days=====>" + JSON.toJSONString(dayData));
    }

    /**
     * 删除
     *
     * @param response
     */
    public static void delete(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);
        // The rows are loaded before deleteUUid removes them, so their userId, devId and day are
        // still at hand to rebuild the averages afterwards.
        List<BpgData> sendDayDelete = new ArrayList<>();
        String uuids = healthRequest.uuids;
        // An empty uuids value is answered with success "true" and changes nothing.
        if (TextUtils.isEmpty(uuids)) {
            L.e("health_data_center", "delete uuids is null");
            if (null != callback) {
                callback.onSuccess("true");
            }
            return;
        }

        String[] s = healthRequest.uuids.split(",");

        for (String uuid : s) {
            BpgData scaleData = HealthDataBase.getInstance().getBpgDao().loadUUidData(uuid);
            if (scaleData != null) {
                sendDayDelete.add(scaleData);
            }
        }

        // The whole split array goes to deleteUUid in one call, including any uuids that had no
        // row.
        HealthDataBase.getInstance().getBpgDao().deleteUUid(s);

        if (null != callback) {
            callback.onSuccess("true");
        }
        // The averages are rebuilt after the callback has fired. sendAVG deletes a day's average
        // row once no readings remain for that day. If two deleted readings share a day, that day
        // is recomputed twice with the same result.
        for (BpgData scaleData : sendDayDelete) {
            sendAVG(scaleData.userId, scaleData.devId, scaleData.day);
        }
        sendDayDelete.clear();
    }

    /**
     * detail
     *
     * @param response
     */
    public static void detail(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);

        // The uuid in the reply is echoed from the request. arr is stored as an int and returned
        // as a boolean that is true only for 1.
        BpgData scaleData = HealthDataBase.getInstance().getBpgDao().loadUUidData(healthRequest.uuid);
        if (scaleData == null) {
            if (callback != null) {
                callback.onFailure("data is null", -1);
            }
            return;
        }

        JSONObject object = new JSONObject();
        object.put("uuid", healthRequest.uuid);
        object.put("sys", scaleData.sys);
        object.put("dia", scaleData.dia);
        object.put("pulse", scaleData.pulse);
        object.put("bpLevel", scaleData.bpLevel);
        object.put("arr", scaleData.arr == 1);
        object.put("time", scaleData.gmt_create);
        object.put("devId", scaleData.devId);
        object.put("userId", scaleData.userId);
        object.put("remark", scaleData.remark);

        if (null != callback) {
            callback.onSuccess(JSON.toJSONString(object));
        }

        L.d("health_data_center", "detail=====>" + JSON.toJSONString(object));
    }

    /**
     * Unlike the other trend paths, this one reads single readings rather than day averages. Each
     * reading becomes one list entry, with its own values under the avg* keys, and the totals are
     * integer means. Example: sys 120 and 131 give avgTotalSys 251/2 = 125. An empty window
     * returns "{}", which also avoids dividing by zero.
     */
    private static String getAvgDayData(HealthRequest healthRequest) {

        List<BpgData> list = HealthDataBase.getInstance().getBpgDao().loadTimeData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime);
        if (list.size() == 0) {
            return JSON.toJSONString(new JSONObject());
        }

        int totalSys = 0;
        int totalDia = 0;
        int totalPulse = 0;
        int totalCount = list.size();
        JSONArray object = new JSONArray();

        for (BpgData data : list) {
            totalSys += data.sys;
            totalDia += data.dia;
            totalPulse += data.pulse;

            JSONObject dataValue = new JSONObject();
            dataValue.put("avgDia", data.dia);
            dataValue.put("avgSys", data.sys);
            dataValue.put("avgPulse", data.pulse);
            dataValue.put("time", data.gmt_create);
            object.add(dataValue);
        }

        int avgSys = totalSys / totalCount;
        int avgDia = totalDia / totalCount;
        int avgPulse = totalPulse / totalCount;

        JSONObject object_result = new JSONObject();
        object_result.put("avgTotalSys", avgSys);
        object_result.put("avgTotalDia", avgDia);
        object_result.put("avgTotalPulse", avgPulse);
        object_result.put("list", object);

        L.d("health_data_center", "getResponse: " + JSON.toJSONString(object_result));

        return JSON.toJSONString(object_result);
    }

    /**
     * The week and month views run the same query: they take the stored day-average rows in the
     * window and pass them to getResponse, so each list entry is one day.
     */
    private static String getAvgMonthData(HealthRequest healthRequest) {
        List<BpgAvgData> list = HealthDataBase.getInstance().getBpgAvgDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime);
        return getResponse(list);
    }

    private static String getAvgWeekData(HealthRequest healthRequest) {
        List<BpgAvgData> list = HealthDataBase.getInstance().getBpgAvgDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime);
        return getResponse(list);
    }

    /**
     * Builds one entry per month. getMonthBetweenDates lists the months between the start and end
     * days, loadMoonData fetches that month's day-average rows, and sendMoonDayAVG averages them.
     */
    private static String getAvgYearData(HealthRequest healthRequest) {

        List<String> days = TimeUtils.getMonthBetweenDates(TimeUtils.getDateDay(healthRequest.startTime), TimeUtils.getDateDay(healthRequest.endTime));

        List<BpgAvgData> list = new ArrayList<>();
        // The loop runs backwards, so the result is in the reverse of getMonthBetweenDates' order.
        // Months with no rows add no entry.
        for (int i = days.size() - 1; i >= 0; i--) {
            List<BpgAvgData> dayList = HealthDataBase.getInstance().getBpgAvgDao().loadMoonData(healthRequest.userId, healthRequest.devId, days.get(i));
            if (dayList == null || dayList.size() == 0) {
                continue;
            }
            L.d("health_data_center", "getAvgYearData: " + days.get(i));
            BpgAvgData avgData = sendMoonDayAVG(dayList, days.get(i));
            if (avgData != null) {
                list.add(avgData);
            }
        }

        L.d("health_data_center", "getAvgYearData: " + JSON.toJSONString(list));
        return getResponse(list);
    }

    /**
     * The avgTotal* values are integer means over the entries, with each entry weighted equally
     * however many readings it stands for. Example: day averages of 120 (from three readings) and
     * 130 (from one) give avgTotalSys 125. An empty list returns "{}".
     */
    private static String getResponse(List<BpgAvgData> list) {

        if (list.size() == 0) {
            return JSON.toJSONString(new JSONObject());
        }

        int totalSys = 0;
        int totalDia = 0;
        int totalPulse = 0;
        int totalCount = list.size();
        JSONArray object = new JSONArray();

        for (BpgAvgData data : list) {
            totalSys += data.sys;
            totalDia += data.dia;
            totalPulse += data.pulse;

            JSONObject dataValue = new JSONObject();
            dataValue.put("avgDia", data.dia);
            dataValue.put("avgSys", data.sys);
            dataValue.put("avgPulse", data.pulse);
            dataValue.put("time", data.gmt_create);
            object.add(dataValue);
        }

        int avgSys = totalSys / totalCount;
        int avgDia = totalDia / totalCount;
        int avgPulse = totalPulse / totalCount;

        JSONObject object_result = new JSONObject();
        object_result.put("avgTotalSys", avgSys);
        object_result.put("avgTotalDia", avgDia);
        object_result.put("avgTotalPulse", avgPulse);
        object_result.put("list", object);

        L.d("health_data_center", "getResponse: " + JSON.toJSONString(object_result));

        return JSON.toJSONString(object_result);
    }

    /**
     * 历史列表
     *
     * @param response
     */
    public static void history(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);
        // The page is loaded with offset and limit, but count covers the whole window, so
        // totalCount does not depend on the page.
        List<BpgData> dataList = HealthDataBase.getInstance().getBpgDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime, healthRequest.offset, healthRequest.limit);

        if (null != dataList && dataList.size() != 0) {
            L.d("health_data_center", "BpgReportParse history dataList size:" + dataList.size());

            int count = HealthDataBase.getInstance().getBpgDao().count(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime);
            JSONArray object = new JSONArray();
            for (BpgData scaleData : dataList) {

                JSONObject jst = new JSONObject();
                jst.put("arr", scaleData.arr == 1);
                jst.put("bpLevel", scaleData.bpLevel);
                jst.put("pulse", scaleData.pulse);
                jst.put("sys", scaleData.sys);
                jst.put("dia", scaleData.dia);
                jst.put("devId", scaleData.devId);
                jst.put("time", scaleData.gmt_create);
                jst.put("remark", scaleData.remark);
                jst.put("uuid", scaleData.uuid);
                jst.put("userId", scaleData.userId);

                object.add(jst);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("totalCount", count);
            // hasNext is true only while offset + limit < count. Example: with count 35, offset 20
            // and limit 10 give 30 < 35, so true; offset 30 gives 40 >= 35, so false.
            jsonObject.put("hasNext", healthRequest.offset + healthRequest.limit >= count ? false : true);
            jsonObject.put("datas", object);

            if (null != callback) {
                callback.onSuccess(JSON.toJSONString(jsonObject));
            }

            L.d("health_data_center", "history=====>" + object.size());
        } else {
            // An empty or null page is answered as a success with totalCount 0, hasNext false and
            // an empty datas array, not as a failure.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("totalCount", 0);
            jsonObject.put("hasNext", false);
            jsonObject.put("datas", new JSONArray());

            if (null != callback) {
                callback.onSuccess(JSON.toJSONString(jsonObject));
            }

            L.w("health_data_center", "BpgReportParse history dataList is null");
        }
    }

    /**
     * 最新一条
     *
     * @param response
     */
    public static void latest(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);

        // Asks for at most one row with offset 0 and limit 1, so which row counts as latest
        // depends on the DAO's ordering. When there are no rows the reply is a successful "{}".
        List<BpgData> dataList = HealthDataBase.getInstance().getBpgDao().loadData(healthRequest.userId, healthRequest.devId, 0, 1);
        if (null != dataList && dataList.size() != 0) {
            JSONObject object = new JSONObject();

            BpgData scaleData = dataList.get(0);
            object.put("uuid", scaleData.uuid);
            object.put("sys", scaleData.sys);
            object.put("dia", scaleData.dia);
            object.put("pulse", scaleData.pulse);
            object.put("bpLevel", scaleData.bpLevel);
            object.put("arr", scaleData.arr == 1);
            object.put("time", scaleData.gmt_create);
            object.put("devId", scaleData.devId);
            object.put("userId", scaleData.userId);
            object.put("remark", scaleData.remark);

            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(object));
            }
        } else {
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(new JSONObject()));
            }

            L.w("health_data_center", "BpgReportParse latest dataList is null");
        }
    }

    /**
     * Changes only remark and gmt_modified. No average is rebuilt, because remark does not enter
     * any average. An unknown uuid is answered with a failure.
     */
    public static void remark(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);

        BpgData scaleData = HealthDataBase.getInstance().getBpgDao().loadUUidData(healthRequest.uuid);
        if (scaleData == null) {
            if (callback != null) {
                callback.onFailure("data is null", -1);
            }
            return;
        }
        scaleData.remark = healthRequest.remark;
        scaleData.gmt_modified = System.currentTimeMillis();
        HealthDataBase.getInstance().getBpgDao().update(scaleData);

        if (callback != null) {
            callback.onSuccess("true");
        }
    }

    /**
     * {
     *     "dataJson":xxxxxx,
     *     "userId":xxxxxx,
     *     "devId":xxxxxx
     * }
     *
     * @param response
     */
    public static void report(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);

        String dataJson = healthRequest.dataJson;
        if (dataJson == null) {
            if (null != callback) {
                callback.onFailure("data is null", -1);
            }
            L.e("health_data_center", "report data is null");
            return;
        }

        JSONArray jsonArray = JSON.parseArray(dataJson);
        // Only the first element of dataJson is used, and every value is read from its dps object.
        JSONObject jsonObject = jsonArray.getJSONObject(0);

        int sys = jsonObject.getJSONObject("dps").getIntValue("systolic_bp");
        int dia = jsonObject.getJSONObject("dps").getIntValue("diastolic_bp");
        int pulse = jsonObject.getJSONObject("dps").getIntValue("pulse");
        // The boolean arrhythmia flag is mapped to 1 or 0 to match the int arr field that add
        // stores.
        int arr = jsonObject.getJSONObject("dps").getBooleanValue("arrhythmia") ? 1 : 0;

        long time = jsonObject.getLongValue("dpsTime");


        // Rejects only when all three values are zero. A reading with just one zero passes this
        // check and is rejected later by add's own check.
        if (sys == 0 && dia == 0 && pulse == 0) {
            if (null != callback) {
                callback.onFailure("sys and dia and pulse is null", -1);
            }
            return;
        }

        // No remark key is added, so add stores a null remark for readings that come through this
        // path.
        JSONObject tempObject = new JSONObject();
        tempObject.put("userId", healthRequest.userId);
        tempObject.put("sys", sys);
        tempObject.put("dia", dia);
        tempObject.put("pulse", pulse);
        tempObject.put("devId", healthRequest.devId);
        tempObject.put("arr", arr);
        tempObject.put("time", time);

        JSONObject jst = new JSONObject();
        jst.put("dataInfo", tempObject);

        String str = JSON.toJSONString(jst);

        L.d("health_data_center", "ResolveXyj: " + str);

        // The rebuilt request goes through add, so storage, duplicate handling and averaging are
        // the same as for a direct submission.
        add(str, callback);
    }

    /**
     * Recomputes the average row for one user, device and day from every reading stored for that
     * day.
     */
    private static void sendAVG(String userId, String devId, String day) {

        L.d("health_data_center", "sendAVG: " + userId + ", devId: " + devId + ", day");

        List<BpgData> dataList = null;
        dataList = HealthDataBase.getInstance().getBpgDao().loadDayData(userId, devId, day);

        // When no readings are left, the day row is removed; delete relies on this. The check runs
        // before the placeholder check, so a leftover row for the placeholder userId is cleared as
        // well.
        if (dataList.size() == 0) {
            L.e("health_data_center", "sendAVG dataList is null");
            HealthDataBase.getInstance().getBpgAvgDao().deleteDay(userId, devId, day);
            return;
        }

        // Readings under the unassigned placeholder never get a day-average row.
        if (userId.equals("-999999999")) {
            L.e("health_data_center", "sendAVG userId is unassigned");
            return;
        }

        int totalSys = 0;
        int totalDia = 0;
        int totalPulse = 0;
        int count = dataList.size();
        L.d("health_data_center", "sendDayAVG size:" + count);
        for (BpgData scaleData : dataList) {
            totalSys = totalSys + scaleData.sys;
            totalDia = totalDia + scaleData.dia;
            totalPulse = totalPulse + scaleData.pulse;
        }

        // Integer division truncates. Example: sys values 118, 121 and 125 total 364, and 364/3
        // gives 121.
        int sysAvg = totalSys / count;
        int diaAvg = totalDia / count;
        int pulseAvg = totalPulse / count;

        BpgAvgData avgWeight = new BpgAvgData();
        avgWeight.uuid = UUID.randomUUID().toString();
        avgWeight.userId = userId;
        avgWeight.devId = devId;
        avgWeight.sys = sysAvg;
        avgWeight.dia = diaAvg;
        avgWeight.pulse = pulseAvg;
        avgWeight.day = day;
        avgWeight.status = 1;
        // gmt_create is the stamp for the day string, which is the value that days() returns for
        // this row.
        avgWeight.gmt_create = TimeUtils.getStampDay(day);
        avgWeight.gmt_modified = System.currentTimeMillis();

        BpgAvgData scaleAvgWeightDB = HealthDataBase.getInstance().getBpgAvgDao().loadDayData(userId, devId, day);
        L.i("health_data_center", "getScaleDayDao add:" + JSON.toJSONString(avgWeight));

        // An existing row for the same user, device and day is updated and keeps its uuid, so
        // there is one row per day; otherwise a row is inserted with the fresh uuid.
        if (scaleAvgWeightDB != null) {
            avgWeight.uuid = scaleAvgWeightDB.uuid;

            HealthDataBase.getInstance().getBpgAvgDao().update(avgWeight);
        } else {
            HealthDataBase.getInstance().getBpgAvgDao().insert(avgWeight);
        }

        L.d("health_data_center", "sendAVG:" + JSON.toJSONString(avgWeight));
    }

    /**
     * Averages a month's day rows, counting each equally; an empty list returns null and
     * getAvgYearData skips it. userId and devId are left unset because getResponse reads only sys,
     * dia, pulse and gmt_create.
     */
    private static BpgAvgData sendMoonDayAVG(List<BpgAvgData> dataList, String day) {

        int totalSys = 0;
        int totalDia = 0;
        int totalPulse = 0;

        int count = dataList.size();
        L.d("health_data_center", "BpgAvgDao size:" + count);
        if (count == 0) {
            return null;
        }
        for (BpgAvgData scaleData : dataList) {
            totalSys = totalSys + scaleData.sys;
            totalDia = totalDia + scaleData.dia;
            totalPulse = totalPulse + scaleData.pulse;
        }

        int sysAvg = totalSys / count;
        int diaAvg = totalDia / count;
        int pulseAvg = totalPulse / count;

        BpgAvgData avgWeight = new BpgAvgData();
        avgWeight.uuid = UUID.randomUUID().toString();
        avgWeight.sys = sysAvg;
        avgWeight.dia = diaAvg;
        avgWeight.pulse = pulseAvg;
        avgWeight.day = day;
        // The month entry takes the gmt_create of the first row, so its time depends on the order
        // loadMoonData returns.
        avgWeight.gmt_create = dataList.get(0).gmt_create;
        avgWeight.status = 1;
        avgWeight.gmt_modified = System.currentTimeMillis();

        return avgWeight;
    }

    public static void trend(String response, HealthDataService.HealthCallback callback) {

        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);

        // Chooses the aggregator from dataType. A missing or unknown dataType is answered with an
        // empty string as a success, which differs from the "{}" used for an empty range.
        if ("day".equals(healthRequest.dataType)) {
            if (callback != null) {
                callback.onSuccess(getAvgDayData(healthRequest));
            }
        } else if ("week".equals(healthRequest.dataType)) {
            if (callback != null) {
                callback.onSuccess(getAvgWeekData(healthRequest));
            }
        } else if ("month".equals(healthRequest.dataType)) {
            if (callback != null) {
                callback.onSuccess(getAvgMonthData(healthRequest));
            }
        } else if ("year".equals(healthRequest.dataType)) {
            if (callback != null) {
                callback.onSuccess(getAvgYearData(healthRequest));
            }
        } else {
            if (callback != null) {
                callback.onSuccess("");
            }
        }
    }

    /**
     * 未分配列表
     *
     * @param response
     */
    public static void unallocatedList(String response, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(response, HealthRequest.class);

        // Counts and pages only the rows under the placeholder userId for this device; hasNext is
        // worked out the same way as in history.
        int totalCount = HealthDataBase.getInstance().getBpgDao().count("-999999999", healthRequest.devId);
        List<BpgData> dataList = HealthDataBase.getInstance().getBpgDao().loadData("-999999999", healthRequest.devId, healthRequest.offset, healthRequest.limit);

        JSONObject object = new JSONObject();
        object.put("totalCount", totalCount);
        object.put("hasNext", healthRequest.offset + healthRequest.limit >= totalCount ? false : true);
        JSONArray ja = new JSONArray();
        for (BpgData scaleData : dataList) {

            // userId is left out of each entry because every row here has the placeholder value.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time", scaleData.gmt_create);
            jsonObject.put("dia", scaleData.dia);
            jsonObject.put("sys", scaleData.sys);
            jsonObject.put("pulse", scaleData.pulse);
            jsonObject.put("bpLevel", scaleData.bpLevel);
            jsonObject.put("uuid", scaleData.uuid);
            jsonObject.put("devId", scaleData.devId);
            jsonObject.put("remark", scaleData.remark);
            jsonObject.put("arr", scaleData.arr == 1);

            ja.add(jsonObject);
        }
        object.put("datas", ja);

        if (null != callback) {
            callback.onSuccess(JSON.toJSONString(object));
        }

        L.d("health_data_center", JSON.toJSONString(object));
    }
}
