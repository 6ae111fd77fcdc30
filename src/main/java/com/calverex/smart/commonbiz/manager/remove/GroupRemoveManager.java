/*
 * Removes a group by its text id. An id that parses to 0 fails with GROUP_NOT_EXIST. A group
 * missing from the device core cache succeeds at once. A mesh group is dismissed through a SIG
 * mesh or Bluetooth mesh group instance, and any other group through a cloud group instance. Every
 * early exit accepts a null callback.
 */
package com.calverex.smart.commonbiz.manager.remove;

import android.text.TextUtils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.commonbiz.utils.ParseUtils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * Removes groups: a mesh group (type 1 with a mesh id) through its SIG mesh or Bluetooth mesh instance, any other
 * through the cloud. A group the caches do not hold counts as removed.
 */
public class GroupRemoveManager extends AbsRemoveManager {

    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback) {
        // A device removal request with a group's id is handled as a group removal with the same
        // callback.
        removeGroup(devId, callback);
    }

    @Override
    public void removeGroup(String id, IResultCallback callback) {
        long groupId = ParseUtils.parse2Long(id, 0L);
        if (groupId == 0) {
            if (callback != null) {
                callback.onError("GROUP_NOT_EXIST", "no group " + id);
            }
            return;
        }
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        // A group already gone from the cache is reported as removed, with no request sent.
        if (groupBean == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        IThingGroup group;
        // Both conditions are needed. Example: type 1 with mesh id "m" takes the mesh path; type 0
        // with the same mesh id goes to the cloud.
        if (!TextUtils.isEmpty(groupBean.getMeshId()) && 1 == groupBean.getType()) {
            // A SIG mesh bean found for the mesh id selects the SIG mesh instance; otherwise the
            // Bluetooth mesh instance is used.
            group = getSigMeshBean(groupBean.getMeshId()) != null
                    ? getSigMeshGroupInstance(groupId) : getBlueMeshGroupInstance(groupId);
        } else {
            group = DeviceCoreProxy.newGroupInstance(groupId);
        }
        // Either mesh lookup may give no instance; that is reported as an error rather than
        // calling dismissGroup on null.
        if (group == null) {
            if (callback != null) {
                callback.onError("GROUP_NOT_EXIST", "no group instance " + id);
            }
            return;
        }
        group.dismissGroup(callback);
    }
}
