/*
 * Receives the add-device popup's outcomes: one device added, the popup cancelled, or a device
 * list.
 */
package com.mivizo.bluetooth.listener;

import com.mivizo.bluetooth.bean.DeviceBleInfoBean;

import java.util.List;

public interface AddBleListener {

    public void onDeviceSelected(DeviceBleInfoBean deviceBleInfoBean);

    public void onCancel();

    public void onDevicesSelected(List<DeviceBleInfoBean> list);
}
