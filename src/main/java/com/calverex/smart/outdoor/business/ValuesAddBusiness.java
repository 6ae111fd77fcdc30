/*
 * Sends asynchronous API requests for value-added service status, the popup flag, voice and
 * notification usage counts, third-party info and member queries. Each method fills an ApiParams
 * with an API name, a version and post fields, marks the request as session-required, and passes
 * it to the inherited asyncRequest or asyncArrayList. Results go straight to the caller's
 * ResultListener. The one exception is getDeviceValuesAddStatus, which caches the response JSON
 * per device in PreferencesUtil before forwarding it. The methods keep no instance state and do
 * not depend on one another, so they can be called in any order.
 */
package com.calverex.smart.outdoor.business;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.outdoor.bean.MobileTimesCountBean;
import com.calverex.smart.outdoor.bean.ThirdPartInfoBean;
import com.calverex.smart.outdoor.bean.UserBean;
import com.calverex.smart.outdoor.bean.VoiceUserBean;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.DeviceValuesAddStatusBean;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.SmartServiceInfoBean;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.util.ValueAddManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 增值服务相关的业务逻辑
 */
public class ValuesAddBusiness extends Business {
    /**
     * Endpoint names only; each method passes the matching version string separately when it
     * builds its ApiParams.
     */
    private static final String API_DEVICE_VALUE_ADD_STATUS = "m.outdoors.vas.running.ability.get";
    private static final String API_DEVICE_VALUE_ADD_UPDATE_POPUP_STATUS = "m.outdoors.vas.popup.set";
    //查询余量 消息
    private static final String API_MOBILE_VOICE_TIMES_COUNT = "thing.m.mobile.voice.times.count";
    private static final String API_VOICE_CONFIG_USER_QUERY = "thing.m.linkage.voice.config.user.query";
    private static final String API_SMS_CONFIG_USER_QUERY = "thing.m.notification.subscribe.linkage.usage";
    private static final String API_THIRD_PARTY_INFO = "thing.m.app.third.party.info";
    private static final String API_SMS_TIMES_COUNT = "thing.m.notification.subscribe.info";


    /**
     * These are used both as post-field keys and, for PARAMS_UUID, as the lookup key in
     * extraProperties. They are static but not final, so reassigning one changes every request
     * that uses it.
     */
    public static String PARAMS_DEVICE_ID = "devId";
    public static String PARAMS_UUID = "uuid";

    /**
     * 获取设备是否付费成功
     *
     * @param deviceId        devId
     * @param extraProperties extra properties
     * @param listener        成功回调
     */
    public void getDeviceValuesAddStatus(final String deviceId, @NonNull Map<String, String> extraProperties, final ResultListener<SmartServiceInfoBean> listener) {
        // uuid is sent as an empty string when the map has no such key. If the key is present with
        // a null value, null is posted.
        String uuid = "";
        if (extraProperties.containsKey(PARAMS_UUID)) {
            uuid = extraProperties.get(PARAMS_UUID);
        }

        // This endpoint is called with version "2.0", while the other requests here use "1.0" or
        // "4.0".
        ThingApiParams apiParams = new ApiParams(API_DEVICE_VALUE_ADD_STATUS, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData(PARAMS_DEVICE_ID, deviceId);
        apiParams.putPostData(PARAMS_UUID, uuid);
        asyncRequest(apiParams, SmartServiceInfoBean.class, new ResultListener<SmartServiceInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SmartServiceInfoBean bizResult, String apiName) {

                L.d("Business", "getDeviceValuesAddStatus  onFailure");
                // On failure the cached entry for this device is overwritten with an empty string,
                // so a later read finds nothing rather than the previous response.
                PreferencesUtil.set("values_add_devId_" + deviceId, "");
                listener.onFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SmartServiceInfoBean bizResult, String apiName) {
                //将增值服务信息保存到本地
                String json = JSON.toJSONString(bizResult);
                L.d("Business", "getDeviceValuesAddStatus  onSuccess=" + json);
                // The key is "values_add_devId_" plus the device id, so device "abc" is stored
                // under "values_add_devId_abc". The failure path clears this same key.
                PreferencesUtil.set("values_add_devId_" + deviceId, json);
                //打印一下 云存 轨迹 get 数据
                DeviceValuesAddStatusBean cloudStoreData = ValueAddManager.INSTANCE.getValueAddData(bizResult, "outdoor_data_cloud_store");
                DeviceValuesAddStatusBean mapboxData = ValueAddManager.INSTANCE.getValueAddData(bizResult, "travel_mapbox");
                L.d("Business", "getDeviceValuesAddStatus  onSuccess  cloud store=" + cloudStoreData);
                L.d("Business", "getDeviceValuesAddStatus  onSuccess  travel mapbox=" + mapboxData);
                // The callback runs after the cache write, so the listener can already read the
                // new JSON from PreferencesUtil.
                listener.onSuccess(bizResponse, bizResult, apiName);
            }
        });
    }

    /**
     * 获取语音余量。
     */
    public void getMobileTimesCount(ResultListener<MobileTimesCountBean> listener) {
        ThingApiParams apiParams = new ApiParams(API_MOBILE_VOICE_TIMES_COUNT, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, MobileTimesCountBean.class, listener);
    }

    /**
     * Uses the same result type as the voice count, but sends notificationType as a post field so
     * the server can distinguish the kind of notification.
     */
    public void getSmsTimesCount(String notificationType, ResultListener<MobileTimesCountBean> listener) {
        ThingApiParams apiParams = new ApiParams(API_SMS_TIMES_COUNT, "1.0");
        apiParams.putPostData("notificationType", notificationType);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, MobileTimesCountBean.class, listener);
    }


    public void getThirdPartyInfo(ResultListener<ArrayList<ThirdPartInfoBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "4.0");
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the response as a list of ThirdPartInfoBean rather than as a
        // single object.
        asyncArrayList(apiParams, ThirdPartInfoBean.class, listener);
    }

    /**
     * Posts both ruleId and notificationType to the linkage usage endpoint and parses the reply as
     * a UserBean.
     */
    public void notificationTypeUserQuery(String ruleId, String notificationType, ResultListener<UserBean> listener) {
        ThingApiParams apiParams = new ApiParams(API_SMS_CONFIG_USER_QUERY, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("notificationType", notificationType);
        apiParams.putPostData("ruleId", ruleId);
        asyncRequest(apiParams, UserBean.class, listener);
    }


    /**
     * @param deviceId   devId
     * @param uuid       uuid
     * @param hadPopup   true 已弹窗   false  未弹窗
     * @param resultList 返回是否成功
     */
    public void updateValuesAddPopupStatus(final String deviceId, final String uuid, final boolean hadPopup, final ResultListener<Boolean> resultList) {

        ThingApiParams apiParams = new ApiParams(API_DEVICE_VALUE_ADD_UPDATE_POPUP_STATUS, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData(PARAMS_DEVICE_ID, deviceId);
        apiParams.putPostData(PARAMS_UUID, uuid);
        // The flag is posted as a boolean. The server reply is parsed as Boolean and handed to
        // resultList as is.
        apiParams.putPostData("hadPopup", hadPopup);
        asyncRequest(apiParams, Boolean.class, resultList);
    }

    /**
     * 语音成员查询（当前可操作用户查询）
     */
    public void voiceUserQuery(String ruleId, ResultListener<VoiceUserBean> listener) {
        // Only ruleId is posted; the response is mapped to VoiceUserBean.
        ThingApiParams apiParams = new ApiParams(API_VOICE_CONFIG_USER_QUERY, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ruleId", ruleId);
        asyncRequest(apiParams, VoiceUserBean.class, listener);
    }


}
