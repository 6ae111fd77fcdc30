/*
 * Builds history responses for one health code. Hourly or daily rows for the device and time range
 * are loaded and serialised into a JSONArray. getResponse turns that into one entry per row plus a
 * total, max, min and overall average. An empty result returns a fixed object with an empty list
 * and zeroed totals, so callers get the same keys either way.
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
import com.calverex.smart.health.utils.Utils;

import java.util.List;

public class HistoryResponse {

    public static String getHourDataList(TrendRequest trendRequest) {
        List<CommonHourData> commonHourData = HealthDataBase.getInstance().getCommonHourDao().loadData(trendRequest.devId, trendRequest.healthType, trendRequest.healthCode, trendRequest.startTime, trendRequest.endTime);
        if (commonHourData == null || commonHourData.size() == 0) {
            L.e("health_data_center", "commonHourData is null");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", new JSONArray());
            jsonObject.put("total", 0);
            jsonObject.put("max", 0);
            jsonObject.put("min", 0);
            jsonObject.put("avg", 0);

            return JSON.toJSONString(jsonObject);
        }
        JSONArray commonHourDatas = JSON.parseArray(JSON.toJSONString(commonHourData));
        return getResponse(commonHourDatas, 0, trendRequest.countType);
    }

    public static String getDayDataList(TrendRequest trendRequest) {
        List<CommonDayData> commonDayData = HealthDataBase.getInstance().getCommonDayDao().loadData(trendRequest.devId, trendRequest.healthType, trendRequest.healthCode, trendRequest.startTime, trendRequest.endTime);
        if (commonDayData == null || commonDayData.size() == 0) {
            L.e("health_data_center", "commonDayData is null");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", new JSONArray());
            jsonObject.put("total", 0);
            jsonObject.put("max", 0);
            jsonObject.put("min", 0);
            jsonObject.put("avg", 0);

            return JSON.toJSONString(jsonObject);
        }
        JSONArray commonDayDatas = JSON.parseArray(JSON.toJSONString(commonDayData));
        return getResponse(commonDayDatas, 1, trendRequest.countType);
    }

    /**
     * type 0 labels entries "hour" and any other value labels them "day". countType must be
     * non-null, and it decides whether each entry's value comes from the row's sum or from its
     * avg.
     */
    private static String getResponse(JSONArray commonHourDatas, int type, String countType) {
        JSONArray list = new JSONArray();
        int count = 0;
        double sum = 0;

        double max = 0;
        double min = 0;
        int scale = 0;
        for (Object o : commonHourDatas) {

            JSONObject data = JSON.parseObject(JSON.toJSONString(o));
            // sum must be a numeric string, since Double.parseDouble throws on null or
            // non-numbers. Counts are added per row, so the final average is weighted: rows with
            // sum 30, count 3 and sum 10, count 2 give 40/5 = 8.
            double currentSum = Double.parseDouble(data.getString("sum"));
            sum += currentSum;
            count += data.getIntValue("count");

            JSONObject result = new JSONObject();
            result.put("time", data.getLongValue("gmt_create"));
            // type 0 means hourly data, anything else daily data
            if (type == 0) {
                result.put("granularity", "hour");
            } else {
                result.put("granularity", "day");
            }

            double currentMax = data.getDouble("max");
            double currentMin = data.getDouble("min");

            // As in BPResponse, 0 means "unset" for the maximum; the minimum starts from the first row.
            if (currentMax > max || max == 0) {
                max = currentMax;
            }

            // Unlike the max, the min is seeded from the first row, because list is empty only
            // before the first add.
            if (currentMin < min || list.isEmpty()) {
                min = currentMin;
            }


            // scale is a running maximum, so each row is formatted with the largest scale seen up
            // to it. Rows of scale 0 then 1 give the first value 0 decimals, the second 1 decimal,
            // and the total 1 decimal.
            if (scale < data.getIntValue("scale")) {
                scale = data.getIntValue("scale");
            }

            if (countType.contains("sum")) {
                result.put("value", Utils.setScale(data.getString("sum"), scale));
            } else {
                result.put("value", Utils.setScale(data.getString("avg"), scale));
            }

            // Each row's max, min, count and rec are copied from it as strings, without rescaling.
            result.put("max", data.getString("max"));
            result.put("min", data.getString("min"));
            result.put("avg", Utils.setScale(data.getString("avg"), scale));
            result.put("count", data.getString("count"));
            result.put("rec", data.getString("rec"));
            result.put("sum", Utils.setScale(data.getString("sum"), scale));

            list.add(result);

        }
        // The overall average divides the summed sum by the summed count in float, and the result
        // goes through Utils.setFloatScale with 2 decimals.
        Float avgFloat = Utils.setFloatScale(((float) sum / count), 2);

        JSONObject response = new JSONObject();
        response.put("list", list);
        response.put("total", Utils.setScale(String.valueOf(sum), scale));
        response.put("max", max);
        response.put("min", min);

        response.put("avg", avgFloat);
        return JSON.toJSONString(response);
    }

}
