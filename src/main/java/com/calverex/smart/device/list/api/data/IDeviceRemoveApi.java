/*
 * Takes the whole batch as one ArrayList of DeviceRemovedBean; removeDevice returns nothing, so
 * the outcome comes back only through the callback.
 */
package com.calverex.smart.device.list.api.data;

import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;

import java.util.ArrayList;

/** Removes devices and groups from the home. */
public interface IDeviceRemoveApi {
    void removeDevice(ArrayList<DeviceRemovedBean> deviceRemovedList, IDeviceRemovedResultCallback callback);
}
