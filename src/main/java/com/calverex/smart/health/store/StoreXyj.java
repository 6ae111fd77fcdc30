/*
 * Packages systolic_bp, diastolic_bp, pulse and an arrhythmia flag, along with the matching local
 * user id and a timestamp, into JSON and passes it to BpgReportParse.add.
 */
package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.parse.bpg.BpgReportParse;

import java.util.List;
import java.util.Map;

public class StoreXyj {

    public static void resolve(String devId, Map<String, Object> dps, long timeStamp) {
        // The reading is dropped only when all three keys are absent; any one of them is enough to
        // go on.
        if (!dps.containsKey("diastolic_bp")
                && !dps.containsKey("pulse")
                && !dps.containsKey("systolic_bp")) {
            L.w("health_data_center", "diastolic_bp and pulse and systolic_bp is null");
            return;
        }

        int arr = 0;
        // arr is 1 only for a Boolean true; a missing, null or non-Boolean value gives 0.
        if (dps.containsKey("arrhythmia") && dps.get("arrhythmia") != null && dps.get("arrhythmia") instanceof Boolean) {
            arr = (boolean) dps.get("arrhythmia") ? 1 : 0;
        }

        String userTypeCode = (String) dps.get("user_mark");
        // With no stored users the placeholder id is kept; otherwise it starts empty and takes the
        // id of the user whose extInfo userTypeCode equals user_mark, with the last match winning,
        // so no match leaves "".
        String userId = "-999999999";
        List<UserInfo> userInfoList = HealthDataBase.getInstance().getUserDao().loadInfo(devId);
        if (userInfoList.size() > 0) {
            userId = "";
            for (UserInfo userInfo : userInfoList) {
                JSONObject jsonObject = JSONObject.parseObject(userInfo.extInfo);
                if (jsonObject != null && jsonObject.containsKey("userTypeCode")) {
                    String tempUserTypeCode = jsonObject.getString("userTypeCode");
                    if (tempUserTypeCode.equals(userTypeCode)) {
                        userId = userInfo.id;
                    }
                }
            }
        }

        long time = System.currentTimeMillis();
        // A zero timestamp means the current time is used.
        if (timeStamp != 0) {
            time = timeStamp;
        }

        JSONObject dataInfo = new JSONObject();
        dataInfo.put("userId", userId);
        dataInfo.put("sys", dps.get("systolic_bp"));
        dataInfo.put("dia", dps.get("diastolic_bp"));
        dataInfo.put("pulse", dps.get("pulse"));
        dataInfo.put("devId", devId);
        dataInfo.put("arr", arr);
        dataInfo.put("time", time);

        JSONObject responseData = new JSONObject();
        responseData.put("dataInfo", dataInfo);

        String responseStr = JSON.toJSONString(responseData);
        L.d("health_data_center", "ResolveXyj: " + responseStr);

        // No callback is passed, so the outcome of the add is not observed here.
        BpgReportParse.add(responseStr, null);
    }
}
