/*
 * Hands one device or group to the device service found through MicroServiceManager and waits for
 * its counts. removeDevice brackets the call with the loading callback, while removeGroup has
 * none. When no device service is found, nothing is removed and only the end step runs.
 */
package com.calverex.smart.device.remove;

import android.app.Activity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Removes through the device service's removal of devices and groups (unbinding, a shared device given back);
 * the handler hears how many were removed.
 */
@ThingService("com.calverex.smart.device.remove.api.AbsDeviceRemoveService")
public class DeviceRemoveService extends AbsDeviceRemoveService {
    /**
     * Loading is shown before the lookup and hidden on either ending: the removal's counts, or no
     * device service.
     */
    @Override
    public void removeDevice(Activity activity, String devId, RemoveLoadingStatusCallback loading,
                             RemoveHandlerMessageCallback handler) {
        if (loading != null) loading.showLoading();
        remove(devId, false, () -> {
            if (loading != null) loading.hideLoading();
        }, handler);
    }

    @Override
    public void removeGroup(Activity activity, long groupId, RemoveHandlerMessageCallback handler) {
        // The group id travels as its decimal string with the group flag set; with no loading to
        // hide, the end step does nothing.
        remove(String.valueOf(groupId), true, () -> { }, handler);
    }

    private static void remove(String id, boolean group, Runnable ended, RemoveHandlerMessageCallback handler) {
        // Looked up on every call, by the abstract class's name.
        AbsDeviceService deviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService == null) {
            // Without the service the caller's loading is still hidden, but the handler is never
            // called.
            ended.run();
            return;
        }
        DeviceRemovedBean bean = new DeviceRemovedBean();
        bean.setDevOrGroupId(id);
        bean.setGroup(group);
        // One bean per call, wrapped in a new list for the device service.
        deviceService.removeDeviceAndGroup(new ArrayList<>(Collections.singletonList(bean)), new IDeviceRemovedResultCallback() {
            @Override
            public void removedCompleted(int successCount, int failCount) {
                // Loading is hidden before the handler runs. The handler is told only when
                // something was removed: one success gives 1, while no successes and one failure
                // only hide loading.
                ended.run();
                if (handler != null && successCount > 0) handler.handleMessage(successCount);
            }

            // Per-item failures are not passed on; only the success count reaches the caller.
            @Override
            public void failResult(List<DeviceRemovedBean> failList) {
            }

            @Override
            public void failUnboundResult(List<DeviceRemovedBean> failUnboundList) {
            }
        });
    }
}
