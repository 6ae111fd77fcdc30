/*
 * Answers a device's user-list request through an optional callback, creating default users from
 * the device schema when none are stored. The request JSON is parsed into a HealthRequest, and
 * users are loaded for its devId and the current bind user. If that list is empty, the device's dp
 * schema is read, and each code in the "range" of the user_mark property becomes one stored
 * UserInfo with fixed defaults. An empty devId, a missing data instance or a missing device bean
 * goes to onFailure with code -1. A schema that lacks user_mark or user_set still succeeds, with
 * an empty JSON array.
 */
package com.calverex.smart.health.parse.bpg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BpgUserParse {

    /**
     * The callback is optional; when it is null, each outcome is only logged.
     */
    public static void getList(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        if (TextUtils.isEmpty(healthRequest.devId)) {
            L.e("health_data_center", "devId is null");
            if (callback != null) {
                callback.onFailure("devId is null", -1);
            }
            return;
        }
        // Users are matched on both the device id and the current bind user, so users stored for
        // the same device under another bind user are not returned.
        List<UserInfo> userInfos = HealthDataBase.getInstance().getUserDao().loadUserForDevice(healthRequest.devId, Utils.getBindUser());
        if (userInfos.size() > 0) {
            L.d("health_data_center", JSON.toJSONString(userInfos));
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(userInfos));
            }
        } else {
            /*
             * no stored users for this device:
             * create them locally from the range of the user_mark dp
             * */
            if (Utils.getDataInstance() == null) {
                L.w("health_data_center", "Utils.getDataInstance() is null");
                // This early return and the one below report a failure to the caller.
                if (callback != null) {
                    callback.onFailure("Utils.getDataInstance() is null", -1);
                }
                return;
            }
            DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(healthRequest.devId);
            if (deviceBean == null) {
                L.e("health_data_center", "DeviceBean is null");
                if (callback != null) {
                    callback.onFailure("DeviceBean is null", -1);
                }
                return;
            }

            // The schema is used as a raw Map keyed by dp code; the next line only logs the two
            // entries this method depends on.
            Map schemaInfo = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
            L.w("health_data_center", "user_mark: "+schemaInfo.get("user_mark")+", user_set:"+schemaInfo.get("user_set"));
            if (schemaInfo.containsKey("user_mark") && schemaInfo.containsKey("user_set")) {
                List<UserInfo> users = new ArrayList<>();
                // The user_mark schema entry is serialized and parsed again to reach its
                // "property" field, and that field's string is parsed once more to get the "range"
                // array.
                JSONObject jsonObject = JSON.parseObject(JSON.parseObject(JSON.toJSONString(schemaInfo.get("user_mark"))).getString("property"));
                JSONArray userMarkRangeArray = jsonObject.getJSONArray("range");
                for (int i = 0; i < userMarkRangeArray.size(); i++) {
                    // Each range element becomes one user, and its position sets userType, so a
                    // range of two codes gives userType 0 and 1.
                    String userTypeCode = userMarkRangeArray.getString(i);

                    JSONObject extInfoJo = new JSONObject();
                    extInfoJo.put("userTypeCode", userTypeCode);

                    UserInfo userInfo = new UserInfo();
                    userInfo.userName = userTypeCode;
                    userInfo.extInfo = JSON.toJSONString(extInfoJo);

                    // All generated users share the same placeholder body data: 170 cm, 65 kg, sex
                    // 0, type 1.
                    userInfo.height = 170f;
                    userInfo.weight = 65f;
                    userInfo.sex = 0;
                    userInfo.type = 1;
                    userInfo.heightUnit = "cm";
                    userInfo.weightUnit = "kg";
                    userInfo.devId = healthRequest.devId;
                    // A random id is used, so if the stored list is later empty again, the
                    // regenerated users get new ids.
                    userInfo.id = UUID.randomUUID().toString();
                    userInfo.bindUser = Utils.getBindUser();
                    userInfo.userType = i;
                    users.add(userInfo);

                    // Each user is inserted as soon as it is built, one row per call, so users
                    // built before an insert throws are already stored.
                    UserInfo[] resultUsers = new UserInfo[1];
                    resultUsers[0] = userInfo;
                    HealthDataBase.getInstance().getUserDao().insertUsers(resultUsers);
                }

                L.d("health_data_center", JSON.toJSONString(users));
                if (callback != null) {
                    callback.onSuccess(JSON.toJSONString(users));
                }
            } else {
                // user_set is only tested for presence and never read; a missing key ends in
                // success with "[]", not in failure.
                L.e("health_data_center", "user_mark and user_set is null");
                if (callback != null) {
                    callback.onSuccess(JSON.toJSONString(new JSONArray()));
                }
            }
        }
    }
}
