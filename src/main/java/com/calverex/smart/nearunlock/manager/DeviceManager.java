/*
 * Caches one IThingDevice per devId, created on first request and kept until unregisterDevListener
 * removes it and unregisters its listener; a later getDevice then builds a fresh instance.
 */
package com.calverex.smart.nearunlock.manager;

import androidx.annotation.Nullable;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DeviceManager {
    INSTANCE;

    private final Map<String, IThingDevice> deviceMap = new ConcurrentHashMap<>();

    public @Nullable IThingDevice getDevice(String devId) {
        // A null id returns null here, since ConcurrentHashMap rejects null keys.
        if (devId == null) return null;
        IThingDevice device = deviceMap.get(devId);
        if (device == null) {
            device = ThingHomeSdk.newDeviceInstance(devId);
            deviceMap.put(devId, device);
        }
        return device;
    }

    public @Nullable IThingDevice unregisterDevListener(String devId) {
        if (devId == null) return null;
        IThingDevice device = deviceMap.remove(devId);
        if (device != null) device.unRegisterDevListener();
        return device;
    }

}
