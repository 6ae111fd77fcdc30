/*
 * Turns a device's list of code/value pairs into a jump-rope session summary and serves trend
 * queries. calculate reads the known codes from the "params" array and requires a nonzero count
 * and duration. It then derives an average speed per minute and fills a missing calorie value from
 * StoreRope. StoreRope.getEligibleData filters the assembled map, and the caller gets healthType
 * plus that resultMap, or a failure when nothing remains. query picks the hour or day list from
 * RopeResponse by granularity and returns "{}" for any other value.
 */
package com.calverex.smart.health.parse.rope;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.parse.rope.response.RopeResponse;
import com.calverex.smart.health.store.StoreRope;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class RopeReportParse {
    /**
     * Granularity is matched with equals, so the match is case sensitive.
     */
    private static final String GRANULARITY_HOUR = "hour";
    private static final String GRANULARITY_DAY = "day";

    public static void calculate(String params, HealthDataService.HealthCallback callback) {
        JSONObject object = JSON.parseObject(params);
        String deviceId = object.getString("devId");
        String healthType = object.getString("healthType");
        JSONArray jsonArray = object.getJSONArray("params");
        // Each variable keeps its default when its code is absent, and a repeated code leaves the
        // last value seen.
        String model = null;
        // 次数
        int count = 0;
        int duration = 0;
        int calorie = 0;
        int maxKeepJumpCount = 0;
        int maxSpeed = 0;
        int doubleJump=0;
        for (Object item : jsonArray) {
            JSONObject jsonObject = (JSONObject) item;
            String code = jsonObject.getString("code");
            // Codes not listed here are ignored.
            switch (code) {
                case "mode":
                    model = jsonObject.getString("value");
                    break;
                case "count_total":
                    count = jsonObject.getIntValue("value");
                    break;
                case "time_total":
                    duration = jsonObject.getIntValue("value");
                    break;
                case "calories_total":
                    calorie = jsonObject.getIntValue("value");
                    break;
                case "speed_max":
                    maxSpeed = jsonObject.getIntValue("value");
                    break;
                case "keep_jump_max":
                    maxKeepJumpCount = jsonObject.getIntValue("value");
                    break;
                case "double_total":
                    doubleJump=jsonObject.getIntValue("value");
                    break;
            }
        }
        L.d("health_data_center", "count_total:" + count + ", time_total:" + duration);
        // A zero count or duration fails with -1; duration is also the divisor below, so this
        // check keeps that division away from zero.
        if (count == 0 || duration == 0) {
            JSONObject error = new JSONObject();
            error.put("message", "REQUIRED_FIELD_MISSING");
            error.put("errorCode", "REQUIRED_FIELD_MISSING");
            if (callback != null) {
                callback.onFailure(JSON.toJSONString(error), -1);
            }
            L.e("health_data_center", "calculate REQUIRED_FIELD_MISSING");
            return;
        }


        // Count times 60 divided by duration, rounded up to a whole number: count 100 and duration
        // 70 give 6000/70 = 85.71, stored as 86.
        int newSpeed = new BigDecimal(count).multiply(new BigDecimal(60)).divide(new BigDecimal(duration), 0, RoundingMode.CEILING).intValue();

        // A calorie value sent by the device is kept; only zero is replaced by StoreRope's
        // estimate from count, duration and the derived speed.
        if (calorie == 0) {
            calorie = StoreRope.getCalories(deviceId, count, duration, newSpeed);
        }
        Map<String, Object> realMap = new HashMap<>();
        // Mode, calorie, count, duration and speed_aver are always put, with mode possibly null if
        // no "mode" code came in.
        realMap.put("jump_mode", model);
        realMap.put("calorie", calorie);
        realMap.put("count", count);
        realMap.put("duration", duration);
        // The maxima and double jumps are added only when positive, so a zero value is treated as
        // not reported.
        if (maxKeepJumpCount > 0) {
            realMap.put("max_keep_jump_count", maxKeepJumpCount);
        }
        if (maxSpeed > 0) {
            realMap.put("max_speed", maxSpeed);
        }
        realMap.put("speed_aver", newSpeed);
        if (doubleJump>0){
            realMap.put("double_jump", doubleJump);
        }
        // StoreRope decides which entries survive for this device; an empty result fails with code
        // 10010, which callers can tell apart from the -1 above.
        Map<String, Object> eligibleData = StoreRope.getEligibleData(deviceId, realMap);
        if (eligibleData.size() == 0) {
            JSONObject error = new JSONObject();
            error.put("message", "REQUIRED_FIELD_MISSING");
            error.put("errorCode", "REQUIRED_FIELD_MISSING");
            if (callback != null) {
                callback.onFailure(JSON.toJSONString(error), 10010);
            }
            L.e("health_data_center", "calculate REQUIRED_FIELD_MISSING");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("healthType", healthType);
        jsonObject.put("resultMap", eligibleData);
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(jsonObject));
        }
        L.i("health_data_center", "eligibleData size:" + eligibleData.size());

    }

    public static void query(String params, HealthDataService.HealthCallback callback) {
        TrendRequest trendRequest = JSON.parseObject(params, TrendRequest.class);
        String granularity = trendRequest.granularity;
        // This default, the empty object string "{}", is returned when granularity is neither
        // "hour" nor "day".
        String healthStrList = JSON.toJSONString(new JSONObject());
        if (granularity.equals(GRANULARITY_HOUR)) {
            healthStrList = RopeResponse.getHourDataList(trendRequest);
        } else if (granularity.equals(GRANULARITY_DAY)) {
            healthStrList = RopeResponse.getDayDataList(trendRequest);
        }
        L.i("health_data_center", "query:" + healthStrList);
        if (callback != null) {
            callback.onSuccess(healthStrList);
        }
    }
}
