/*
 * Reads and writes one jump-rope honor record for the current bound user and the product of a
 * given device. Both methods parse a JSON request and look up the device by its id. If the id is
 * empty or no device is found, they fail with code -1. Otherwise they load the record from the
 * rope honor DAO by bound user and the device's product id. query returns the stored fields as
 * JSON, or "true" when no record exists. report creates or updates the record and returns the
 * result of JumpRopeHonorLevEnum.check as text.
 */
package com.calverex.smart.health.parse.rope;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.RopeHonorRequest;
import com.calverex.smart.health.bean.rope.RopeHonorData;
import com.calverex.smart.health.model.JumpRopeHonorLevEnum;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.UUID;

public class RopeHonorParse {

    /**
     * Results go only through the callback; a null callback makes every outcome silent, and each
     * early exit returns after at most one callback call.
     */
    public static void query(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        if (TextUtils.isEmpty(healthRequest.devId)) {
            if (callback != null) {
                callback.onFailure("deviceId is not", -1);
            }
            return;
        }
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(healthRequest.devId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onFailure("deviceBean is not", -1);
            }
            return;
        }
        String bindUser = Utils.getBindUser();
        // The record is keyed by bound user and the device's product id rather than the device id,
        // so two devices of one product read the same record.
        RopeHonorData honorData = HealthDataBase.getInstance().getRopeHonorDao().loadData(bindUser, deviceBean.productId);
        // With no stored record the callback gets the plain string "true", not a JSON object, so
        // callers must handle both shapes.
        if (honorData == null) {
            L.d("health_data_center", "honorData is null return true");
            if (callback != null) {
                callback.onSuccess("true");
            }
            return;
        }
        // Record columns in snake_case are returned under camelCase keys, and uid comes from the
        // current bound user rather than from the record.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("challengeLevel", honorData.challenge_level);
        jsonObject.put("uid", bindUser);
        jsonObject.put("gmtModified", honorData.gmt_modified);
        jsonObject.put("challengeSize", honorData.challenge_size);
        jsonObject.put("productId", honorData.product_id);
        jsonObject.put("gmtCreate", honorData.gmt_create);
        L.d("health_data_center", "honorData:" + JSON.toJSONString(honorData));

        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(jsonObject));
        }
    }

    public static void report(String params, HealthDataService.HealthCallback callback) {

        RopeHonorRequest healthRequest = JSON.parseObject(params, RopeHonorRequest.class);
        if (TextUtils.isEmpty(healthRequest.devId)) {
            if (callback != null) {
                callback.onFailure("deviceId is not", -1);
            }
            return;
        }
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(healthRequest.devId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onFailure("deviceBean is not", -1);
            }
            return;
        }
        // check is computed once, before the load, so the same result sets the stored size in both
        // branches and is also the callback value.
        boolean check = JumpRopeHonorLevEnum.check(healthRequest.level, healthRequest.size);
        String bindUser = Utils.getBindUser();
        RopeHonorData honorData = HealthDataBase.getInstance().getRopeHonorDao().loadData(bindUser, deviceBean.productId);
        if (honorData == null) {
            // A new record gets a random UUID, and its create and modified times are set from two
            // separate clock reads.
            RopeHonorData data = new RopeHonorData();
            data.uuid = UUID.randomUUID().toString();
            data.challenge_level = healthRequest.level;
            // When check passes, -1 is stored in place of the reported size, and query later
            // returns that -1 as challengeSize.
            if (check) {
                data.challenge_size = -1;
            } else {
                data.challenge_size = healthRequest.size;
            }
            data.gmt_modified = System.currentTimeMillis();
            data.gmt_create = System.currentTimeMillis();
            data.product_id = deviceBean.productId;
            data.userId = bindUser;
            HealthDataBase.getInstance().getRopeHonorDao().insert(data);
        } else {
            // An existing record keeps its uuid, creation time, product id and user; only level,
            // size and modified time change.
            honorData.challenge_level = healthRequest.level;
            if (check) {
                honorData.challenge_size = -1;
            } else {
                honorData.challenge_size = healthRequest.size;
            }
            honorData.gmt_modified = System.currentTimeMillis();
            HealthDataBase.getInstance().getRopeHonorDao().update(honorData);
        }
        if (callback != null) {
            // The callback receives "true" or "false" as text.
            callback.onSuccess(String.valueOf(check));
        }
    }
}
