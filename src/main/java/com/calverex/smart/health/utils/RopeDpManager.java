package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.health.model.RopeDpCode;
import com.calverex.smart.sdk.bean.DeviceBean;

public class RopeDpManager {

    public static final String DEVICE_DP_LOCAL = "health_device_dp_local";
    private static long isPublishTime;

    /**
     * Calls within 5000 ms of the last accepted one are ignored for any devId, and the time is
     * stamped before the device checks.
     */
    public synchronized static void getDp(String devId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isPublishTime > 0) {
            if (((currentTimeMillis - isPublishTime) < 5000)) {
                return;
            }
        }
        L.i("health_data_center", "RopeDpManager getDp");
        isPublishTime = currentTimeMillis;
        if (Utils.getDataInstance() != null) {
            DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
            // Only category "ts" devices get their cached rope values written back into the dps
            // map; getProductBean must not be null.
            if (deviceBean != null && deviceBean.getProductBean().getCategory().equals("ts")) {
                for (RopeDpCode ropeDpCode : RopeDpCode.values()) {
                    String value = ThingSecurityPreferenceGlobalUtil.getString(DEVICE_DP_LOCAL + devId + "_" + ropeDpCode.getDpId());
                    if (!TextUtils.isEmpty(value)) {
                        L.d("health_data_center", "RopeDpManager dps:" + ropeDpCode.getDpId()
                                + ", dpCode:" + ropeDpCode.getDpCode() + ", value:" + value);
                        deviceBean.getDps().put(ropeDpCode.getDpId(), value);
                    }
                }
            }
        }
    }

    public static void saveDp(String category, String devId, String id, String dpCode, String value) {
        // category must not be null; only rope dp codes are cached.
        if (category.equals("ts") && RopeDpCode.isEquals(dpCode)) {
            L.i("health_data_center", "RopeDpManager saveDp:" + dpCode + ", value:" + value);
            // Zero or null values are never stored, so a cached nonzero value is not overwritten
            // by a later reset to 0.
            if (value == null || value.equals("0")) {
                return;
            }
            L.i("health_data_center", "RopeDpManager saveWatchDpData dpId:" + id + ", dpCode:" + dpCode + ",value:" + value);
            //存储跳绳数据
            ThingSecurityPreferenceGlobalUtil.set(DEVICE_DP_LOCAL + devId + "_" + id, value);
        }
    }

}
