/*
 * Wraps one SDK device instance, created when the manager is built, that publishes DPs for the
 * device. It forwards the device's DP, online and info events to the status listener only while
 * the global listener is off. onDestroy unregisters and destroys the instance, so the manager must
 * not be used after it.
 */
package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.commonbiz.utils.TangramSDKConfig;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * A device driven through its SDK instance. While the global device listener is off, the device's own
 * events reach the status listener through this instance.
 */
public class OperateAndStatusWifiDevManager extends OperateAndStatusManager {
    private final IThingDevice device;

    public OperateAndStatusWifiDevManager(String devId, OnDeviceStatusListener listener) {
        super(devId);
        // The instance stays bound to the devId given here; updateData changes only the inherited
        // id.
        device = DeviceCoreProxy.newDeviceInstance(devId);
        // When the global listener is on, no listener is registered, so the status listener must
        // get these events another way.
        if (!TangramSDKConfig.isOpenGlobalListener()) {
            device.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String devId, String dpStr) {
                    listener.onDpUpdate(devId, dpStr);
                }

                @Override
                public void onRemoved(String devId) {
                }

                @Override
                public void onStatusChanged(String devId, boolean online) {
                    listener.onStatusChanged(devId, online);
                }

                @Override
                public void onNetworkStatusChanged(String devId, boolean status) {
                }

                @Override
                public void onDevInfoUpdate(String devId) {
                    listener.onDevInfoUpdate(devId);
                }
            });
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        // The callback goes straight to the SDK instance, so its success or error is the device's
        // own.
        device.publishDps(dps, callback);
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before the instance is destroyed.
        device.unRegisterDevListener();
        device.onDestroy();
    }
}
