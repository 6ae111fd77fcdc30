/*
 * Builds a JSON report from a scale's weight, body_r and optional heart_rate values and sends it
 * through ScaleReportParse.report, whose callback only logs the result. resolve is the guarded
 * entry point, and onScaleDpUpdate assumes both required values are present.
 */
package com.calverex.smart.health.store;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.scale.ScaleReportParse;
import com.calverex.smart.health.utils.Utils;

import java.util.Map;

public class StoreTzc {

    public static void onScaleDpUpdate(@NonNull String devId, @NonNull Map<String, Object> dps, long time) {
        // The number of decimal places in the raw weight defaults to 2 and is replaced by the
        // device's "weight" property "scale" when that key exists.
        int scale = 2;

        JSONObject weightSymbol = Utils.getDpProperty(devId, "weight");
        if (weightSymbol != null && weightSymbol.containsKey("scale")) {
            scale = weightSymbol.getIntValue("scale");
        }

        if (time == 0) {
            time = System.currentTimeMillis();
        }

        // Each value is serialized to JSON text and parsed as an int, so it must serialize as a
        // plain integer; otherwise a NumberFormatException reaches the caller. With scale 2, a raw
        // 6543 gives 65.43.
        float weight = Float.parseFloat(String.valueOf(Integer.parseInt(JSON.toJSONString(dps.get("weight"))) / Math.pow(10, scale)));
        int bodyTotalWater = Integer.parseInt(JSON.toJSONString(dps.get("body_r")));
        int heartRate = 0;
        if (dps.containsKey("heart_rate") && dps.get("heart_rate") != null) {
            heartRate = Integer.parseInt(JSON.toJSONString(dps.get("heart_rate")));
        }

        JSONObject value = new JSONObject();
        JSONObject dpValues = new JSONObject();
        dpValues.put("weight", weight);
        dpValues.put("body_r", bodyTotalWater);
        // A heart rate of zero or below, or a missing one, is left out of the report.
        if (heartRate > 0) {
            dpValues.put("heart_rate", heartRate);
        }

        value.put("dpValues", dpValues);
        value.put("dpsTime", time);

        JSONArray dpsJsonArray = new JSONArray();
        dpsJsonArray.add(value);

        JSONObject responseData = new JSONObject();
        // dataJson holds a one-element array serialized as a string, placed next to devId and the
        // scale applied to the weight.
        responseData.put("dataJson", JSON.toJSONString(dpsJsonArray));
        responseData.put("devId", devId);
        responseData.put("scale", scale);

        String responseStr = JSON.toJSONString(responseData);
        L.d("health_data_center", "onScaleDpUpdate responseStr size:" + responseStr.length());
        ScaleReportParse.report(responseStr, new HealthDataService.HealthCallback() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                L.e("health_data_center", "onScaleDpUpdate: " + errorMsg);
            }

            @Override
            public void onSuccess(String message) {
                L.i("health_data_center", "onScaleDpUpdate: " + message);
            }
        });
    }

    /**
     * Reports only when weight and body_r are both non-null.
     */
    public static void resolve(String devId, Map<String, Object> dps, long time) {
        if (dps.get("weight") != null && dps.get("body_r") != null) {
            onScaleDpUpdate(devId, dps, time);
        }
    }
}
