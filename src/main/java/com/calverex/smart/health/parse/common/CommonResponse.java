/*
 * Builds JSON answers for a generic device from its stored day and hour aggregate rows, both as
 * per-period lists and as single report values. Each row is serialized and parsed back into a
 * JSONObject, so its field names become keys that countTypeStr and queryCountType can select by
 * name. The list methods return, for each row, an integer "time" and a countValueList of the
 * requested fields. The report methods split healthCodeStr and load rows for each code. They then
 * reduce those rows through getReportResponse to one value per code, or to 0 when no rows are
 * found. Every public method returns a JSON string, never null, and gives "[]" when nothing
 * matches.
 */
package com.calverex.smart.health.parse.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 通用设备
 */
public class CommonResponse {

    /**
     * A pair is emitted for each row key that exactly equals one of the comma-separated types.
     * Output follows the row's key order, not the order in countTypeStr, and unknown types are
     * skipped. For example, "max,min" gives two entries with countType max and min, while "max,
     * min" matches only max, because " min" keeps its space.
     */
    private static JSONArray getCountValueList(TrendRequest trendRequest, JSONObject jsonObject) {
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            String[] countType = trendRequest.countTypeStr.split(",");
            for (String type : countType) {
                if (entry.getKey().equals(type)) {
                    JSONObject json = new JSONObject();
                    json.put("countType", entry.getKey());
                    json.put("value",  entry.getValue());
                    jsonArray.add(json);
                }
            }
        }
        return jsonArray;
    }

    public static String getDayDataList(TrendRequest request) {
        List<CommonDayData> commonDayData = HealthDataBase.getInstance().getCommonDayDao().loadStampData(request.devId, request.healthType, request.healthCode, request.startTime, request.endTime);
        JSONArray responseJsonArray = new JSONArray();
        if (commonDayData != null && commonDayData.size() != 0) {
            for (CommonDayData dayData : commonDayData) {
                JSONObject responseJson = new JSONObject();
                // The day field must hold only digits; any other text makes Integer.parseInt throw
                // NumberFormatException, which ends the whole call.
                responseJson.put("time", Integer.parseInt(dayData.day));
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(dayData));
                responseJson.put("countValueList", getCountValueList(request, jsonObject));
                responseJsonArray.add(responseJson);
            }
            String responseJson = JSON.toJSONString(responseJsonArray);
            L.d("health_data_center", responseJson);
            return responseJson;
        }

        // A null or empty query result still returns the string "[]".
        L.e("health_data_center", "commonDayData is null");
        return JSON.toJSONString(responseJsonArray);
    }

    public static String getHourDataList(TrendRequest request) {
        List<CommonHourData> commonHourData = HealthDataBase.getInstance().getCommonHourDao().loadStampData(request.devId, request.healthType, request.healthCode, request.startTime, request.endTime);
        JSONArray responseJsonArray = new JSONArray();
        if (commonHourData != null && commonHourData.size() != 0) {
            for (CommonHourData dayData : commonHourData) {
                JSONObject responseJson = new JSONObject();
                // The hour field is parsed the same way as day above and has the same digits-only
                // requirement.
                responseJson.put("time", Integer.parseInt(dayData.hour));
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(dayData));
                responseJson.put("countValueList", getCountValueList(request, jsonObject));
                responseJsonArray.add(responseJson);
            }
            String responseJson = JSON.toJSONString(responseJsonArray);
            L.d("health_data_center", responseJson);
            return responseJson;
        }
        L.e("health_data_center", "CommonResponse getHourDataList commonHourData is null");
        return JSON.toJSONString(responseJsonArray);
    }

    /**
     * The array must hold at least one row, because rec is read from index 0. Sums and counts are
     * added across rows, and scale is the largest seen. For example, rows {sum 10, count 2, max 7,
     * min 3, scale 1} and {sum 5, count 1, max 9, min 1, scale 0} give sum 15, count 3, avg 5.0,
     * max 9, min 1 and scale 1.
     */
    private static  Object getReportResponse(JSONArray jsonArray, String queryCountType) {
        JSONObject dailyValueObject = jsonArray.getJSONObject(0);
        String rec = dailyValueObject.getString("rec");
        int scaleMork = 0;

        int count = 0;
        double sum = 0;
        double maxNumber = Double.NEGATIVE_INFINITY;
        double minNumber = Double.POSITIVE_INFINITY;
        for (Object object : jsonArray) {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(object));

            if (scaleMork < jsonObject.getIntValue("scale")) {
                scaleMork = jsonObject.getIntValue("scale");
            }
            sum += jsonObject.getDoubleValue("sum");
            count += jsonObject.getIntValue("count");

            double max = jsonObject.getDouble("max");
            double min = jsonObject.getDouble("min");

            // The first row always sets maxNumber and minNumber, so a real 0 is kept.
            // For example, min values 0 and 5 give a minNumber of 0.
            if (max > maxNumber) {
                maxNumber = max;
            }
            if (min < minNumber) {
                minNumber = min;
            }
        }

        // This is double division, so a total count of 0 yields Infinity or NaN rather than an
        // exception.
        double avg = sum / count;
        // A queryCountType with no matching case returns null, and a null queryCountType throws
        // NullPointerException at the switch.
        switch (queryCountType) {
            case "avg":
                // Only avg and sum pass through Utils.setScale, using the largest scale among the
                // rows; max and min are returned unscaled.
                return Utils.setScale(String.valueOf(avg), scaleMork);
            case "rec":
                // rec comes from the first row in the order the DAO returned the rows.
                return rec;
            case "max":
                return maxNumber;
            case "min":
                return minNumber;
            case "sum":
                return Utils.setScale(String.valueOf(sum), scaleMork);
            case "count":
                return count;
            default:
                return null;
        }
    }

    /**
     * Returns one {healthCode, value} object per comma-separated code, in input order, with the
     * same time range used for every code.
     */
    public static String getDayReport(TrendRequest request) {
        String[] inputArray = request.healthCodeStr.split(",");
        JSONArray responseJson = new JSONArray();
        for (String healthCode : inputArray) {
            List<CommonDayData> commonDayList = HealthDataBase.getInstance().getCommonDayDao().loadStampData(request.devId, request.healthType, healthCode, request.startTime, request.endTime);
            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(commonDayList));
            JSONObject jsonObjectResponse = new JSONObject();
            jsonObjectResponse.put("healthCode", healthCode);
            if (jsonArray != null && jsonArray.size() > 0) {
                jsonObjectResponse.put("value", getReportResponse(jsonArray, request.queryCountType));
            } else {
                // This 0 stands in for every queryCountType when a code has no rows, including
                // rec.
                jsonObjectResponse.put("value", 0);
            }
            responseJson.add(jsonObjectResponse);
        }
        L.d("health_data_center", "getDayReport responseJson: "+ JSON.toJSONString(responseJson));
       return JSON.toJSONString(responseJson);
    }


    /**
     * Works the same as getDayReport, but reads the hour table.
     */
    public static String getHourReport(TrendRequest request) {

        String[] inputArray = request.healthCodeStr.split(",");
        JSONArray responseJson = new JSONArray();
        for (String healthCode : inputArray) {
            List<CommonHourData> commonHourList = HealthDataBase.getInstance().getCommonHourDao().loadStampData(request.devId, request.healthType, healthCode, request.startTime, request.endTime);
            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(commonHourList));
            JSONObject jsonObjectResponse = new JSONObject();
            jsonObjectResponse.put("healthCode", healthCode);
            if (jsonArray != null && jsonArray.size() > 0) {
                jsonObjectResponse.put("value", getReportResponse(jsonArray, request.queryCountType));
            } else {
                jsonObjectResponse.put("value", 0);
            }
            responseJson.add(jsonObjectResponse);
        }
        L.d("health_data_center", "getHourReport responseJson: "+ JSON.toJSONString(responseJson));
        return JSON.toJSONString(responseJson);
    }

    /**
     * Works the same as getDayReport, but rows come from the day table's loadMonthData query
     * instead of loadStampData.
     */
    public static String getMonthReport(TrendRequest request) {
        String[] inputArray = request.healthCodeStr.split(",");
        JSONArray responseJson = new JSONArray();
        for (String healthCode : inputArray) {
            List<CommonDayData> commonDayList = HealthDataBase.getInstance().getCommonDayDao().loadMonthData(request.devId, request.healthType, healthCode, request.startTime, request.endTime);
            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(commonDayList));
            JSONObject jsonObjectResponse = new JSONObject();
            jsonObjectResponse.put("healthCode", healthCode);
            if (jsonArray != null && jsonArray.size() > 0) {
                jsonObjectResponse.put("value", getReportResponse(jsonArray, request.queryCountType));
            } else {
                jsonObjectResponse.put("value", 0);
            }
            responseJson.add(jsonObjectResponse);
        }
        L.d("health_data_center", "getDayReport responseJson: "+ JSON.toJSONString(responseJson));
        return JSON.toJSONString(responseJson);
    }
}
