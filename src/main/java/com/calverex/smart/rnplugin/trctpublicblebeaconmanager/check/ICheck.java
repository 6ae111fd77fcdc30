package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check;

import com.calverex.smart.sdk.bean.DeviceBean;

/** One rule by which a device counts as having a beacon fence (DeviceChecker asks each). */
public interface ICheck {
    boolean isBeaconFenceDevice(DeviceBean deviceBean);
}
