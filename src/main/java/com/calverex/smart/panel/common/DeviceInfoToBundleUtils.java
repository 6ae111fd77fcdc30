/*
 * Turns a device's RN device info into a Bundle. The id overload looks the bean up in the SDK
 * cache. The bean overload has DeviceInfoWrapUtils build the map, which Arguments.toBundle then
 * converts.
 */
package com.calverex.smart.panel.common;

import android.os.Bundle;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.Arguments;

/** An RN panel's device info ("devInfo") as a Bundle, for the panel's launch options. */
final class DeviceInfoToBundleUtils {

    private DeviceInfoToBundleUtils() {
    }

    static Bundle wrapRNDeviceBeanToBundle(String devId, boolean isVDevice, long groupId, boolean isMesh) {
        // An id the cache does not know passes a null bean on to the wrapper.
        return wrapRNDeviceBeanToBundle(com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy.getDeviceBean(devId), isVDevice, groupId, isMesh);
    }

    static Bundle wrapRNDeviceBeanToBundle(DeviceBean deviceBean, boolean isVDevice, long groupId, boolean isMesh) {
        return Arguments.toBundle(DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(deviceBean, isVDevice, groupId, isMesh));
    }
}
