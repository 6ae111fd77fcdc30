package com.calverex.smart.ble.bs.os;

import com.calverex.smart.android.ble.builder.BlueConnectParam;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/** The Bluetooth business service's link manager: links a home's device and tells when it is linked, or drops its link. */
public final class ThingOSBlueService {
    private static final ThingOSBlueService MANAGER = new ThingOSBlueService();

    private ThingOSBlueService() {
    }

    public static ThingOSBlueService getBlueServiceManager() {
        return MANAGER;
    }

    /** Links the device; success once the link takes commands, "TIMEOUT" when it did not within the timeout. */
    public void connectDeviceWithCallback(BlueConnectParam param, IResultCallback callback) {
        ThingHomeSdk.getBleManager().connectBleDevice(param.getDevId(), param.getTimeoutMillis(), callback);
    }

    public void disconnectDevice(BlueConnectParam param) {
        ThingHomeSdk.getBleManager().disconnectBleDevice(java.util.Collections.singletonList(
                new com.calverex.smart.android.ble.builder.BleConnectBuilder().setDevId(param.getDevId())));
    }
}
