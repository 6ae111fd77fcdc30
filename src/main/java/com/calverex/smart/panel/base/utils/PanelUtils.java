package com.calverex.smart.panel.base.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** Panel helpers: the device that stands for a group, the phone's network type. */
public final class PanelUtils {

    private PanelUtils() {
    }

    /** The group's first device, whose product the group's panel shows; null for an empty group. */
    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        if (groupBean == null) {
            return null;
        }
        List<DeviceBean> devices = groupBean.getDeviceBeans();
        return devices == null || devices.isEmpty() ? null : devices.get(0);
    }

    /** "wifi", "4g", ..., "none" (NetworkStatusUtils' names). */
    public static String getNetworkType() {
        return NetworkStatusUtils.getNetworkType(MicroContext.getApplication()).getNetworkTypeValue();
    }
}
