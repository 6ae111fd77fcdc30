/*
 * Picks one device to stand in for a group, using the device core cache.
 */
package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public final class DevUtils {
    private DevUtils() {
    }

    /** The device that stands for a group: its first device the cache knows. */
    public static DeviceBean getDeviceBeanIntance(GroupBean groupBean) {
        if (groupBean == null || groupBean.getDevIds() == null) {
            return null;
        }
        List<String> devIds = groupBean.getDevIds();
        // Ids are tried in the group's order and the first cached one wins. Null comes back for an
        // empty list or when no id is cached.
        for (String devId : devIds) {
            DeviceBean bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }
}
