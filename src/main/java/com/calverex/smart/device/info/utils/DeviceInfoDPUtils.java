/*
 * Resolves a data point code to its id through the device's product schema map, then reads that
 * id's current value from the device's dps map as a string.
 */
package com.calverex.smart.device.info.utils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class DeviceInfoDPUtils {
    public static final String TAG = "DeviceInfoDPUtils";

    public static String getDpByDpCode(String dpCode, DeviceBean deviceBean) {
        String dpIdByDpCode = getDpIdByDpCode(dpCode, deviceBean);

        if(dpIdByDpCode == null) {
            return null;
        }

        // Concatenation turns the value into text, so a missing dps entry yields the string "null"
        // rather than null; e.g. schema id "1" with code "switch" and dps {"1": true} gives
        // "true".
        return deviceBean.getDps().get(dpIdByDpCode) + "";
    }

    public static String getDpIdByDpCode(@NonNull String dpCode, @NonNull DeviceBean deviceBean) {
        Map<String, SchemaBean> schemaBeanMap;

        try {
            schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
        } catch (Exception e) {
            L.d(TAG,"getDpIdByDpCode getSchemaMap abnormal devId:" + deviceBean.devId + ", ex:" + e.getMessage());
            schemaBeanMap = null;
        }

        if(schemaBeanMap == null || schemaBeanMap.size() == 0) {
            L.d(TAG,"getDpIdByDpCode schemaBeanMap is empty devId:" + deviceBean.devId);
            return null;
        }

        SchemaBean schemaBean;

        for (String dpId : schemaBeanMap.keySet()) {
            schemaBean = schemaBeanMap.get(dpId);

            if(schemaBean == null) {
                continue;
            }

            if(dpCode.equals(schemaBean.code)) {
                return dpId;
            }
        }

        return null;
    }
}
