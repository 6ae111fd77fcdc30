/*
 * Classifies a timer target for routing. A positive groupId selects a group lookup in the device
 * core cache, and any other value selects a device lookup by gwId. In each branch the mesh
 * conditions are the same as in DeviceDetailUtil.getMenuType. The result is also stored in the
 * static mType, which every call overwrites.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import android.text.TextUtils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public class TimerType {

    public static final int UNKNOWN_TIMER = 0;
    public static final int MESH_SMART_TIMER = 1;
    public static final int MESH_GROUP_TIMER = 2;
    public static final int GROUP_TIMER = 3;
    public static final int SMART_TIMER = 4;

    private static int mType = UNKNOWN_TIMER;

    public TimerType() {
    }

    public static int getTimerType(Long groupId, String gwId) {
        // A positive groupId always takes the group branch and ignores gwId, and a group missing
        // from the cache counts as GROUP_TIMER.
        if (groupId > 0) {
            GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
            mType = (groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId())
                            && (groupBean.getGroupType() == 1 || isSigMeshLegacyGroup(groupBean)))
                    ? MESH_GROUP_TIMER : GROUP_TIMER;
        } else {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(gwId);
            // A device missing from the cache, or one without both mesh and node ids, falls back
            // to SMART_TIMER.
            mType = (deviceBean != null && deviceBean.isBleMesh() && !TextUtils.isEmpty(deviceBean.getMeshId()) && !TextUtils.isEmpty(deviceBean.getNodeId())) ? MESH_SMART_TIMER : SMART_TIMER;
        }
        return mType;
    }

    private static boolean isSigMeshLegacyGroup(GroupBean groupBean) {
        return (groupBean.getGroupType() == 3 && !groupBean.isStandard());
    }
}
