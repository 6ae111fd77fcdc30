package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check;

import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * A Bluetooth device that the cloud marks as beacon capable (bit 2 of its Bluetooth capability, the bit the
 * beacon module reports to the bundle) has a beacon fence.
 */
public class BeaconBatteryCheck implements ICheck {
    @Override
    public boolean isBeaconFenceDevice(DeviceBean deviceBean) {
        return deviceBean != null && deviceBean.getDeviceBizPropBean() != null
                && ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 2);
    }
}
