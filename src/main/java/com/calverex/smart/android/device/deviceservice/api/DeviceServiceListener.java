/*
 * There is one callback for each step of a service exchange; a listener is registered through
 * IDeviceServiceManager.addDeviceServiceListener.
 */
package com.calverex.smart.android.device.deviceservice.api;

import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel;
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo;
import com.calverex.smart.android.device.deviceservice.bean.ServiceResponse;

/** Services devices offer each other: discovered, confirmed, synced, cancelled. */
public interface DeviceServiceListener {
    void onDiscovered(ServiceInfo serviceInfo);

    /**
     * Pairs the service with the permit flag, the same pair that
     * IDeviceServiceManager.serviceConfirm takes.
     */
    void onConfirmed(ServiceInfo serviceInfo, boolean permit);

    void onSyncResponse(String devId, ServiceResponse response);

    void onCanceled(ServiceCancel cancel);
}
