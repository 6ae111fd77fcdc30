/*
 * Builds blood-pressure trend responses by pairing diastolic (low) and systolic (high) readings
 * that share a gmt_create timestamp. getHourDataList and getDayDataList differ only in which DAO
 * they query. Both round-trip the bean lists through JSON, so getResponse can read fields by their
 * serialised names. getResponse then pairs the rows and computes a rounded average, maximum and
 * minimum for each side.
 */
package com.calverex.smart.health.parse.watch.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;

import java.util.List;

public class BPResponse {

    public static String getHourDataList(TrendRequest trendRequest, String[] healthCodes) {
        List<CommonHourData> commonHourDataLow = null;
        List<CommonHourData> commonHourDataHigh = null;

        // Only the two blood-pressure codes are queried and other codes are ignored; if one code
        // appears twice, the later query replaces the earlier one.
        for (String healthCode : healthCodes) {
            if (healthCode.equals("diastolic_blood_pressure")) {
                commonHourDataLow = HealthDataBase.getInstance().getCommonHourDao().loadData(trendRequest.devId, trendRequest.healthType, healthCode, trendRequest.startTime, trendRequest.endTime);

            } else if (healthCode.equals("systolic_blood_pressure")) {
                commonHourDataHigh = HealthDataBase.getInstance().getCommonHourDao().loadData(trendRequest.devId, trendRequest.healthType, healthCode, trendRequest.startTime, trendRequest.endTime);
            }
        }
        // Pairing needs both sides, so a missing or empty list on either side returns just
        // {"list":[]}, without the summary fields.
        if (commonHourDataLow == null || commonHourDataLow.size() == 0 || commonHourDataHigh == null || commonHourDataHigh.size() == 0) {
            L.e("health_data_center", "getHourDataList commonHourData is null");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", new JSONArray());
            return JSON.toJSONString(jsonObject);
        }
        JSONArray commonHourDataLows = JSON.parseArray(JSON.toJSONString(commonHourDataLow));
        JSONArray commonHourDataHighs = JSON.parseArray(JSON.toJSONString(commonHourDataHigh));
        return getResponse(commonHourDataLows, commonHourDataHighs);
    }

    /**
     * Same as getHourDataList, but reads daily rows through the day DAO.
     */
    public static String getDayDataList(TrendRequest trendRequest, String[] healthCodes) {
        List<CommonDayData> commonHourDataLow = null;
        List<CommonDayData> commonHourDataHigh = null;
        for (String healthCode : healthCodes) {
            if (healthCode.equals("diastolic_blood_pressure")) {
                commonHourDataLow = HealthDataBase.getInstance().getCommonDayDao().loadData(trendRequest.devId, trendRequest.healthType, healthCode, trendRequest.startTime, trendRequest.endTime);

            } else if (healthCode.equals("systolic_blood_pressure")) {
                commonHourDataHigh = HealthDataBase.getInstance().getCommonDayDao().loadData(trendRequest.devId, trendRequest.healthType, healthCode, trendRequest.startTime, trendRequest.endTime);
            }
        }

        if (commonHourDataLow == null || commonHourDataLow.size() == 0 || commonHourDataHigh == null || commonHourDataHigh.size() == 0) {
            L.e("health_data_center", "getHourDataList commonHourData is null");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", new JSONArray());
            return JSON.toJSONString(jsonObject);
        }
        JSONArray commonHourDataLows = JSON.parseArray(JSON.toJSONString(commonHourDataLow));
        JSONArray commonHourDataHighs = JSON.parseArray(JSON.toJSONString(commonHourDataHigh));
        return getResponse(commonHourDataLows, commonHourDataHighs);
    }

    /**
     * Low rows drive the outer loop, and each one is matched with the first high row that has an
     * equal gmt_create. The break stops any further match, so each low row adds at most one point.
     * Unmatched rows on either side are dropped, so the statistics cover only paired points.
     */
    private static String getResponse(JSONArray commonHourDataLows, JSONArray commonHourDataHigh) {

        JSONArray list = new JSONArray();
        int ahrcount = 0;
        double ahrsum = 0;
        double ahravg;

        double ahrmax = 0;
        double ahrmin = 0;
        int alrcount = 0;
        double alrsum = 0;
        double alravg;
        double alrmax = 0;
        double alrmin = 0;
        for (Object o : commonHourDataLows) {
            JSONObject commonHourDataLow = JSON.parseObject(JSON.toJSONString(o));

            for (Object o1 : commonHourDataHigh) {
                JSONObject commonHourDataHighJSON = JSON.parseObject(JSON.toJSONString(o1));

                long time = commonHourDataLow.getLongValue("gmt_create");
                if (time != commonHourDataHighJSON.getLongValue("gmt_create")) {
                    continue;
                }
                double avg = commonHourDataLow.getDouble("avg");

                alrsum += avg;
                alrcount++;
                // A max or min of 0 means unset, so the first paired value seeds both: lows of 80
                // then 75 give a max of 80 and a min of 75. A reading of exactly 0 is treated like
                // unset and is replaced by the next value.
                if (avg > alrmax || alrmax == 0) {
                    alrmax = avg;
                }

                if (avg < alrmin || alrmin == 0) {
                    alrmin = avg;
                }
                double avg1 = commonHourDataHighJSON.getDouble("avg");

                ahrsum += avg1;
                ahrcount++;
                if (avg1 > ahrmax || ahrmax == 0) {
                    ahrmax = avg1;
                }

                if (avg1 < ahrmin || ahrmin == 0) {
                    ahrmin = avg1;
                }

                JSONObject result = new JSONObject();
                // Math.round rounds half up and returns a long, e.g. 79.5 becomes 80 and 79.4
                // becomes 79.
                result.put("bloodLowPressure", Math.round(avg));
                result.put("bloodHighPressure", Math.round(avg1));
                result.put("time", time);

                list.add(result);
                break;
            }
        }

        // When no timestamps pair up, both counts are 0, so each average is 0.0/0, which is NaN,
        // and Math.round(NaN) gives 0; the max and min also stay 0.
        ahravg = ahrsum / ahrcount;
        alravg = alrsum / alrcount;

        JSONObject response = new JSONObject();
        response.put("list", list);
        response.put("highPressureAvg", Math.round(ahravg));
        response.put("highPressureMax", Math.round(ahrmax));
        response.put("highPressureMin", Math.round(ahrmin));
        response.put("lowPressureAvg", Math.round(alravg));
        response.put("lowPressureMax", Math.round(alrmax));
        response.put("lowPressureMin", Math.round(alrmin));
        return JSON.toJSONString(response);
    }
}
