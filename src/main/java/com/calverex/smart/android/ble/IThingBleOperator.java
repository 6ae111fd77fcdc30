package com.calverex.smart.android.ble;

/** Bluetooth operations of the SDK. */
public interface IThingBleOperator {
    IThingThirdProtocolSupport getThingThirdProtocolSupport();
}
