/*
 * Decides whether a device hangs under a camera by looking up its parent in the device core cache.
 * The display answer is true for every home and device.
 */
package com.calverex.smart.commonbiz.manager;

import android.text.TextUtils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/** A camera's sub-devices: those whose parent device is a camera (category "sp"); they are shown in the home. */
public class IpcSubDevDisplayManagerImpl implements IIPCSubDevDisplayManager {
    private static final String CATEGORY_CAMERA = "sp";

    @Override
    public boolean isIpcSubDev(DeviceBean deviceBean) {
        // Without a parent id there is no parent to look up, so the device is not a camera's
        // sub-device.
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getParentId())) {
            return false;
        }
        DeviceBean parent = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceBean.getParentId());
        // A parent missing from the cache counts as not a camera.
        return parent != null && CATEGORY_CAMERA.equals(parent.getCategory());
    }

    @Override
    public boolean getIpcSubDevDisplay(long homeId, String devId) {
        return true;
    }
}
