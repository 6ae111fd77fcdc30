/*
 * Two lookups, getSupportServices and getServerDevices, answer directly, while discovery, confirm,
 * sync and cancel report through an IResultCallback. Answers coming from devices reach the
 * listeners added with addDeviceServiceListener.
 */
package com.calverex.smart.android.device.deviceservice.api;

import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel;
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo;
import com.calverex.smart.android.device.deviceservice.bean.SupportServices;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/** The services devices offer each other. */
public interface IDeviceServiceManager {
    void addDeviceServiceListener(DeviceServiceListener listener);

    void removeDeviceServiceListener(DeviceServiceListener listener);

    SupportServices getSupportServices(String devId);

    List<String> getServerDevices(String service);

    void serviceDiscovery(String devId, String service, IResultCallback callback);

    void serviceConfirm(ServiceInfo serviceInfo, boolean permit, IResultCallback callback);

    /**
     * serverDevices is a list of device ids as strings, the same kind of list that
     * getServerDevices returns for a service.
     */
    void serviceSync(String devId, String service, List<String> serverDevices, IResultCallback callback);

    void serviceCancel(ServiceCancel cancel, IResultCallback callback);
}
