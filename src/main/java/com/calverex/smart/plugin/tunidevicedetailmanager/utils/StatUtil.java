package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/** Notes each detail-page function touched, on the device or group, and whether it could be served. */
final class StatUtil {
    private StatUtil() {
    }

    static void setSubFunctionEvent(String id, DeviceBean deviceBean, GroupBean groupBean, boolean served) {
        String target = deviceBean != null ? deviceBean.getDevId() : groupBean != null ? String.valueOf(groupBean.getId()) : "";
        L.i("TUNIDeviceDetailManager", "sub function " + id + " on " + target + (served ? "" : " not served"));
    }
}
