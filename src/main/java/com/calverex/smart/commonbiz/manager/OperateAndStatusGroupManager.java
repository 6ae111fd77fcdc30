/*
 * Publishes a group's DPs device by device, in the order the device core cache lists them. Each
 * device publishes only after the one before it succeeds, and the first error ends the run.
 */
package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.commonbiz.utils.ParseUtils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/** A group driven through its devices: the DPs are published to each device of the group in turn. */
public class OperateAndStatusGroupManager extends OperateAndStatusManager {
    protected final OnGroupStatusListener listener;

    public OperateAndStatusGroupManager(String groupId, OnGroupStatusListener listener) {
        super(groupId);
        this.listener = listener;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        // The group's id is parsed from the inherited text id; a changed id from updateData is
        // picked up on the next publish.
        long groupId = ParseUtils.parse2Long(id, 0L);
        List<DeviceBean> devices = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupId);
        // Without this check an empty group would end at once with onSuccess. Callback is called
        // without a null check, so it must not be null.
        if (devices == null || devices.isEmpty()) {
            callback.onError("GROUP_NOT_EXIST", "the group has no device");
            return;
        }
        // Example: with three devices, indexes 0, 1 and 2 publish in turn, and index 3 equals the
        // size, so onSuccess fires.
        publish(devices, 0, dps, callback);
    }

    private void publish(List<DeviceBean> devices, int index, String dps, IResultCallback callback) {
        if (index == devices.size()) {
            callback.onSuccess();
            return;
        }
        // A new SDK device instance is made for each device and each publish.
        DeviceCoreProxy.newDeviceInstance(devices.get(index).getDevId()).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // If device 1 of three fails, device 0 keeps the new DPs and device 2 never
                // receives them; the caller sees only this error.
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                publish(devices, index + 1, dps, callback);
            }
        });
    }

    /**
     * Nothing is released, since no listener or instance is held between calls.
     */
    @Override
    public void onDestroy() {
    }
}
