package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.bean.ThirdDpsUpdate;
import com.calverex.smart.sdk.api.IResultCallback;

/** Devices that speak a third-party Bluetooth protocol. */
public interface IThingThirdProtocolSupport {
    void updateDps(String devId, ThirdDpsUpdate update, IResultCallback callback);
}
