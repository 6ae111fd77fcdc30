/*
 * Keeps a list of OnDeviceServiceListener registrations and hands each incoming device or group
 * notice, unchanged, to every one of them in the order they registered. Registration ignores null
 * and repeats. The copy-on-write list lets listeners register or unregister from inside a
 * callback, or from another thread, without disturbing a loop already running.
 */
package com.calverex.smart.commonbiz;

import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device service's listeners: what the service hears of the current home's devices and groups (from the
 * relation service) is told to each registered listener.
 */
public abstract class AbsDeviceMonitorService extends AbsDeviceService {
    /**
     * Each loop walks a snapshot, so a listener removed during a dispatch still gets that notice,
     * and one added then waits for the next one.
     */
    private final List<OnDeviceServiceListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        // Registering the same listener twice keeps one entry, so it hears each notice once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        // Removing a listener that was never registered, or null, leaves the list as it is.
        listeners.remove(listener);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // A listener that throws stops this loop, so the listeners after it miss this notice; the
        // other dispatch methods below behave the same way.
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDeviceRemoved(devId);
        }
    }

    @Override
    public void onDevicesAdd(List<String> devIds, boolean roomRelationChanged) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDevicesAdd(devIds, roomRelationChanged);
        }
    }

    @Override
    public void onShareFamilyRemoved() {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onShareFamilyRemoved();
        }
    }

    @Override
    public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onShareDeviceChanged(deviceBeans);
        }
    }

    @Override
    public void onShareGroupChanged(List<GroupBean> groupBeans) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onShareGroupChanged(groupBeans);
        }
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDeviceNameChanged(devId, name);
        }
    }

    @Override
    public void onGroupAdd(long groupId) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupAdd(groupId);
        }
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupNameChanged(groupId, name);
        }
    }

    @Override
    public void onGroupDissolved(long groupId) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupDissolved(groupId);
        }
    }
}
