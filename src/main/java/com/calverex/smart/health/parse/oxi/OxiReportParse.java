/*
 * Stores, removes and reads blood-oxygen measurements, and answers each request through an
 * optional callback as JSON. Each public method parses a HealthRequest from params and works on
 * the raw measurement table, except trendChart, which reads the daily average table. Both report
 * and delete end with sendAVG. That call rebuilds the average row for the affected user, device
 * and day from the measurements still stored, so the average table follows the raw table. Range
 * queries add 86400000 ms (one day) to endTime, so rows on the end day are included.
 */
package com.calverex.smart.health.parse.oxi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.oxi.OxiAvgData;
import com.calverex.smart.health.bean.oxi.OxiData;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.UUID;

public class OxiReportParse {
    /**
     * report
     */
    public static void report(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        String data = healthRequest.dataJson;
        if (data == null) {
            if (callback != null) {
                callback.onFailure("data is null", -1);
            }
            L.e("health_data_center", "report data is null");
            return;
        }
        // A dataJson string that parses to null takes the else branch at the end, which reports
        // "dataJson is null".
        JSONObject dataJson = JSON.parseObject(data);
        if (dataJson != null) {
            // Missing numeric fields read as 0 here and below through getLongValue and
            // getFloatValue, so a reading without measureTime is stored at time 0.
            long measureTime = dataJson.getLongValue("measureTime");
            String dd = TimeUtils.getDateDay(measureTime);
            OxiData oxiData = HealthDataBase.getInstance().getOxiDao().loadTimeData(healthRequest.userId, healthRequest.devId, measureTime);
            if (oxiData != null) {
                L.w("health_data_center", "gmt_create data existed devId:"+oxiData.devId);
                // An existing record is reported to the caller as a failure.
                if (callback != null) {
                    callback.onFailure("data existed", -1);
                }
                return;
            }
            // The new uuid is returned as "data", and delete and detail use it later to find this
            // row.
            String uuid = UUID.randomUUID().toString();
            OxiData[] insertData = new OxiData[1];
            OxiData data1 = new OxiData();
            data1.measureTime = measureTime;
            data1.devId = healthRequest.devId;
            data1.userId = healthRequest.userId;
            data1.uuid = uuid;
            data1.gmt_modified = System.currentTimeMillis();
            data1.spo2 = dataJson.getFloatValue("spo2");
            data1.pi = dataJson.getFloatValue("pi");
            data1.pr = dataJson.getFloatValue("pr");
            data1.rr = dataJson.getFloatValue("rr");
            data1.plethysmogram = dataJson.getString("plethysmogram");
            data1.status = 1;
            data1.day = dd;
            insertData[0] = data1;
            HealthDataBase.getInstance().getOxiDao().insert(insertData);
            JSONObject response = new JSONObject();
            response.put("success", Boolean.TRUE);
            response.put("data", uuid);
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(response));
            }
            // The average is rebuilt only after the callback has been told of success, so the
            // caller may read the average table before it is updated.
            sendAVG(healthRequest.userId, healthRequest.devId, dd);
        } else {
            if (callback != null) {
                callback.onFailure("dataJson is null", -1);
            }
            L.e("health_data_center", "report dataJson is null");
        }
    }

    /**
     * delete
     */
    public static void delete(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        OxiData oxiData = HealthDataBase.getInstance().getOxiDao().loadUUidData(healthRequest.uuid);
        if (oxiData == null) {
            if (callback != null) {
                callback.onSuccess("true");
            }
            return;
        }
        // The day must be read before the row is deleted. The average is then rebuilt for the
        // request's userId and devId, not for those stored on the deleted row.
        String dd = oxiData.day;
        HealthDataBase.getInstance().getOxiDao().deleteUUid(healthRequest.uuid);
        if (callback != null) {callback.onSuccess("true");}
        L.d("health_data_center", "delete is ok");
        sendAVG(healthRequest.userId, healthRequest.devId, dd);
    }

    /**
     * Each metric is averaged as a double and rounded through Utils.setScale: pi to 1 digit, pr,
     * rr and spo2 to 0. For example, spo2 values 97 and 98 give 97.5, which is passed as "97.5"
     * with scale 0.
     */
    private static void sendAVG(String userId, String devId, String dd) {
        List<OxiData> data = HealthDataBase.getInstance().getOxiDao().loadDayData(userId, devId, dd);
        if (data == null || data.size() == 0) {
            // With no measurements left, the device's average row of that day is deleted.
            HealthDataBase.getInstance().getOxiAvgDao().deleteDay(userId, devId, dd);
            L.w("health_data_center", "OxiData list is null from day:"+dd);
            return;
        }
        int size = data.size();
        OxiAvgData oxiAvgData = new OxiAvgData();
        double pi = 0;
        double pr = 0;
        double rr = 0;
        double spo2 = 0;
        for (OxiData d : data) {
            pi += d.pi;
            pr += d.pr;
            rr += d.rr;
            spo2 += d.spo2;
        }
        double avgPi = pi / size;
        double avgPr = pr / size;
        double avgRr = rr / size;
        double avgSpo2 = spo2 / size;

        String avgPiStr = String.valueOf(avgPi);
        String avgPrStr = String.valueOf(avgPr);
        String avgRrStr = String.valueOf(avgRr);
        String avgSpo2Str = String.valueOf(avgSpo2);

        // This fresh uuid is kept only when the day has no average row; otherwise it is replaced
        // with the existing uuid below, so update targets that row.
        oxiAvgData.uuid = UUID.randomUUID().toString();
        oxiAvgData.pi = Float.parseFloat(Utils.setScale(avgPiStr, 1));
        oxiAvgData.pr = Float.parseFloat(Utils.setScale(avgPrStr, 0));
        oxiAvgData.rr = Float.parseFloat(Utils.setScale(avgRrStr, 0));
        oxiAvgData.spo2 = Float.parseFloat(Utils.setScale(avgSpo2Str, 0));
        oxiAvgData.day = dd;
        oxiAvgData.userId = userId;
        oxiAvgData.devId = devId;
        // The average's measureTime comes from the day string through TimeUtils.getStampDay, not
        // from any single measurement.
        oxiAvgData.measureTime = TimeUtils.getStampDay(dd);
        oxiAvgData.status = 1;
        oxiAvgData.gmt_modified = System.currentTimeMillis();

        OxiAvgData avgData = HealthDataBase.getInstance().getOxiAvgDao().loadDayData(userId, devId, dd);
        if (avgData != null) {
            L.d("health_data_center", "sendAVG update:"+oxiAvgData);
            oxiAvgData.uuid = avgData.uuid;
            HealthDataBase.getInstance().getOxiAvgDao().update(oxiAvgData);
        } else {
            L.d("health_data_center", "sendAVG insert:"+oxiAvgData);
            HealthDataBase.getInstance().getOxiAvgDao().insert(oxiAvgData);
        }
    }


    /**
     * list
     */
    public static void getList(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);

        // The count and the page query use the same range, so totalCount and hasNext describe the
        // same set of rows.
        int count = HealthDataBase.getInstance().getOxiDao().count(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime + 86400000L);
        List<OxiData> OxiDataList = HealthDataBase.getInstance().getOxiDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime + 86400000L, healthRequest.offset, healthRequest.limit);

        // ceil(count / limit) is reported as pageSize; a limit of 0 gives Infinity or NaN, not an
        // exception.
        double     pageSize = Math.ceil((double) count / healthRequest.limit);

        // The page index is zero-based after the "- 1" below; for example, offset 20 and limit 10
        // give ceil(30 / 10) = 3, reported as pageNo 2.
        double pageNo = Math.ceil((healthRequest.offset + healthRequest.limit) / (healthRequest.limit * 1.0));

        JSONObject response = new JSONObject();
        response.put("datas", OxiDataList);
        // With offset 20, limit 10 and count 35, 30 < 35 makes hasNext true; with count 30 it is
        // false.
        response.put("hasNext", (healthRequest.offset + healthRequest.limit) < count);
        response.put("totalCount", count);
        response.put("pageSize", pageSize);
        response.put("pageNo", pageNo - 1);

        String responseJson = JSON.toJSONString(response);
        L.d("health_data_center", "getList size =====>"+ OxiDataList.size());
        if (callback != null) {callback.onSuccess(responseJson);}
    }


    /**
     * detail
     */
    public static void detail(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);

        OxiData oxiData = HealthDataBase.getInstance().getOxiDao().loadUUidData(healthRequest.uuid);
        if (oxiData == null) {
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(new JSONObject()));
            }
            return;
        }

        String responseJson = JSON.toJSONString(oxiData);
        if (callback != null) {callback.onSuccess(responseJson);}
    }

    /**
     * hisChart
     */
    public static void hisChart(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        L.d("health_data_center", "startTime: "+healthRequest.startTime+", endTime:"+healthRequest.endTime);
        List<OxiData> data = HealthDataBase.getInstance().getOxiDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime + 86400000L);
        if (data == null || data.size() == 0) {
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(new JSONArray()));
            }
            return;
        }

        L.i("health_data_center", "hisChart size:"+data.size());
        if (callback != null) {callback.onSuccess(JSON.toJSONString(data));}
    }


    public static void latest(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        // This query passes the user id and the numbers 0 and 2, with no device id. The code below
        // treats the first row as the latest reading and, only when exactly two rows return, the
        // second as the one before it.
        List<OxiData> data2 = HealthDataBase.getInstance().getOxiDao().loadData(healthRequest.userId, 0, 2);
        JSONObject json = new JSONObject();
        if (data2.size() > 0) {
            OxiData oxiData1 = data2.get(0);
            json.put("rr", oxiData1.rr);
            json.put("pr", oxiData1.pr);
            json.put("pi", oxiData1.pi);
            json.put("spo2", oxiData1.spo2);
            json.put("uuid", oxiData1.uuid);
            json.put("measureTime", oxiData1.measureTime);
            json.put("devId", oxiData1.devId);
            json.put("userId", oxiData1.userId);
            if (data2.size() == 2) {
                OxiData oxiData2 = data2.get(1);
                // Each change is the latest value minus the previous one, rounded like the
                // averages; for example, spo2 98 then 96 gives "2.0" passed with scale 0.
                json.put("spo2Incr", Utils.setScale(String.valueOf(oxiData1.spo2 - oxiData2.spo2), 0));
                json.put("prIncr", Utils.setScale(String.valueOf(oxiData1.pr - oxiData2.pr), 0));
                json.put("rrIncr", Utils.setScale(String.valueOf(oxiData1.rr - oxiData2.rr), 0));
                json.put("piIncr", Utils.setScale(String.valueOf(oxiData1.pi - oxiData2.pi), 1));
            }
        }
        // With no rows, the answer is "{}".
        if (callback != null) {callback.onSuccess(JSON.toJSONString(json));}
    }

    /**
     * avgchart
     */
    public static void trendChart(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        List<OxiAvgData> oxiAvgDataList = HealthDataBase.getInstance().getOxiAvgDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime + 86400000L);

        JSONArray array = new JSONArray();
        for (OxiAvgData avgData : oxiAvgDataList) {
            JSONObject json = new JSONObject();
            // Each average row's day string is turned back into a time stamp through
            // TimeUtils.getStampDay, so the chart's x values are stamps, not day strings.
            json.put("day", TimeUtils.getStampDay(avgData.day));
            json.put("avgPi", avgData.pi);
            json.put("avgSpo2", avgData.spo2);
            json.put("avgPr", avgData.pr);
            json.put("avgRr", avgData.rr);
            array.add(json);
        }
        String responseJson = JSON.toJSONString(array);
        L.d("health_data_center", "trendChart=====>"+ responseJson);
        if (callback != null) {callback.onSuccess(responseJson);}
    }

    /**
     * export
     */
    public static void export(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        L.d("health_data_center", "startTime: "+healthRequest.startTime+", endTime:"+healthRequest.endTime);
        List<OxiData> data = HealthDataBase.getInstance().getOxiDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime + 86400000L);
        if (data == null || data.size() == 0) {
            if (callback != null) {callback.onSuccess(JSON.toJSONString(new JSONObject()));}
            return;
        }

        int size = data.size();
        // These sums and averages use float, unlike the double used in sendAVG.
        float spo2 = 0;
        float pr = 0;
        float pi = 0;
        float maxPr = 0f;
        float minPr = 0f;
        for (OxiData d : data) {
            spo2 += d.spo2;
            pr += d.pr;
            pi += d.pi;

            // The 0 checks let the first row set both maxPr and minPr before the comparisons
            // below.
            if (maxPr == 0f) {
                maxPr = d.pr;
            }
            if (minPr == 0f) {
                minPr = d.pr;
            }
            if (maxPr < d.pr) {
                maxPr = d.pr;
            }
            if (minPr > d.pr) {
                minPr = d.pr;
            }
        }

        float avgSpo2 = spo2 / size;
        float avgPr = pr / size;
        float avgPi = pi / size;

        String avgSpo2Str = String.valueOf(avgSpo2);
        String avgPrStr = String.valueOf(avgPr);
        String avgPiStr = String.valueOf(avgPi);

        JSONObject respJson = new JSONObject();
        respJson.put("avgPr", Float.parseFloat(Utils.setScale(avgPrStr, 0)));
        respJson.put("avgSpo2", Float.parseFloat(Utils.setScale(avgSpo2Str, 0)));
        respJson.put("avgPi", Float.parseFloat(Utils.setScale(avgPiStr, 1)));
        respJson.put("minPr", minPr);
        respJson.put("maxPr", maxPr);

        JSONArray jsonArray1 = new JSONArray();
        jsonArray1.add(respJson);
        JSONObject useJsonObject = new JSONObject();
        useJsonObject.put("oxiHistoryVOList", data);
        useJsonObject.put("trendVOList", jsonArray1);
        String responseJson = JSON.toJSONString(useJsonObject);

        if (callback != null) {callback.onSuccess(responseJson);}
    }
}
