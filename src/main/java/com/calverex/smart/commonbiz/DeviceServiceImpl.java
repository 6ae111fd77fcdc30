/*
 * Implements the device service by keeping one OperateAndStatusManager per device or group in a
 * concurrent map, alongside a data-point parser held by the IAppDpParserPlugin. The update methods
 * create a manager the first time a device or group is seen and refresh the plugin's parser.
 * publishDps can only send through a manager created that way. The removal, logout and destroy
 * paths undo both halves, destroying managers as they drop them and removing parsers from the
 * plugin. Device removal, group removal and relation changes are handed to dedicated remove
 * managers, while dismissGroup chooses a mesh or plain group instance and clears cached state on
 * success.
 */
package com.calverex.smart.commonbiz;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.commonbiz.manager.DeviceTool;
import com.calverex.smart.commonbiz.manager.GroupTool;
import com.calverex.smart.commonbiz.manager.IpcSubDevDisplayManagerImpl;
import com.calverex.smart.commonbiz.manager.OperateAndStatusManager;
import com.calverex.smart.commonbiz.manager.infrared.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.commonbiz.manager.remove.DeviceRemoveManager;
import com.calverex.smart.commonbiz.manager.remove.GroupRemoveManager;
import com.calverex.smart.commonbiz.manager.remove.MultiRemoveManager;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.commonbiz.utils.ParseUtils;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.interior.api.IAppDpParserPlugin;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.calverex.smart.commonbiz.api.AbsDeviceService")
public class DeviceServiceImpl extends AbsDeviceMonitorService {

    private static final String TAG = "DeviceServiceImpl";

    /**
     * Fallback passed to the managers when publishDps receives a null callback. It only logs, and
     * it logs success at error level as well.
     */
    private final IResultCallback mIResultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            L.e(TAG, code + error);
        }

        @Override
        public void onSuccess() {
            L.e(TAG, "onSuccess");
        }
    };
    /**
     * Devices are keyed by DeviceTool.generateKey(bean) and groups by
     * GroupTool.generateKey(groupId). The device publish and remove paths look entries up by the
     * raw devId.
     */
    private Map<String, OperateAndStatusManager> mOperateAndStatusManager = new ConcurrentHashMap<>();

    /**
     * 设备数据解析核心
     */
    private DeviceTool mDeviceTool = new DeviceTool();
    private GroupTool mGroupTool = new GroupTool();

    private final IInfraredSubDevDisplayManager mInfraredSubDevDisplayManager =
            new InfraredSubDevDisplayManagerImpl();

    private final IIPCSubDevDisplayManager mIpcSubDevDisplayManager = new IpcSubDevDisplayManagerImpl();

    private final GroupRemoveManager mGroupRemoveManager = new GroupRemoveManager();
    private final DeviceRemoveManager mDeviceRemoveManager = new DeviceRemoveManager();
    /**
     * Resolved once at construction. getParser, both update methods and every removal path go
     * through this same instance.
     */
    private final IAppDpParserPlugin mPlugin =
            PluginManager.service(IAppDpParserPlugin.class);

    @Override
    public void clearCache() {
        // Every cached manager gets its onDestroy call before the map is cleared. The device tool
        // and, if the hardware plugin is registered, its whole device list are then cleared too.
        for (OperateAndStatusManager manager : mOperateAndStatusManager.values()) {
            manager.onDestroy();
        }
        mOperateAndStatusManager.clear();
        mDeviceTool.onDestroy();

        IThingHardwarePlugin plugin = PluginManager.service(IThingHardwarePlugin.class);
        if (plugin != null) {
            plugin.getHardwareInstance().deleteAllDev();
        }
    }

    @Override
    public void clearCacheWhenClientLose(List<String> devIds, List<Long> groupIds) {
        // A null entry is skipped with a warning rather than stopping the loop. A null list itself
        // would throw NullPointerException.
        for (String devId : devIds) {
            if (devId != null) {
                removeDeviceParseData(devId);
            } else {
                L.w(TAG, "Sorry, not allowed devId=null here{clearCacheWhenClientLose}.");
            }
        }

        for (Long groupId : groupIds) {
            if (groupId != null) {
                removeGroupParseData(groupId);
            } else {
                L.w(TAG, "Sorry, not allowed groupId=null here{clearCacheWhenClientLose}.");
            }
        }
    }

    @Override
    public void dismissGroup(String groupId, IResultCallback callback) {
        // Three checks run in order, each reporting through callback and returning early: an empty
        // id, an id that does not parse to a nonzero long, and a group absent from the core cache.
        if (TextUtils.isEmpty(groupId)) {
            if (null != callback) {
                callback.onError("INVALID_GROUP_ID", "groupId is empty");
            }
            return;
        }

        // The fallback argument is 0L, so a literal "0" and any input the parser maps to the
        // fallback are both rejected by the next check.
        final long sGroupId = ParseUtils.parse2Long(groupId, 0L);
        if (0 == sGroupId) {
            if (null != callback) {
                callback.onError("INVALID_GROUP_ID", "groupId is invalid: " + groupId);
            }
            return;
        }

        // Dismiss only proceeds for groups already in the core cache; otherwise the callback
        // receives an error.
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(sGroupId);
        if (groupBean == null) {
            if (null != callback) {
                callback.onError("GROUP_NOT_FOUND", "group not found: " + groupId);
            }
            return;
        }

        // Mesh groups are those with a non-empty mesh id and type 1. They are dismissed through a
        // SIG mesh group instance when the SIG mesh cache knows that mesh id, and otherwise
        // through newBlueMeshGroupInstance.
        if ((!TextUtils.isEmpty(groupBean.getMeshId()))
                && (1 == groupBean.getType())) {
            IThingGroup mGroup;
            if (DeviceCoreProxy.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                mGroup = DeviceCoreProxy.newSigMeshGroupInstance(sGroupId);
            } else {
                mGroup = DeviceCoreProxy.newBlueMeshGroupInstance(sGroupId);
            }
            if (null != mGroup) {
                mGroup.dismissGroup(new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        if (null != callback) {
                            callback.onError(s, s1);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // Cached state for the group is cleared through onGroupDissolved before
                        // the caller's callback runs, so the caller is told of success only after
                        // local data has been dropped.
                        onGroupDissolved(sGroupId);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        } else {
            // Non-mesh groups use the plain group instance, and the success path matches the mesh
            // branch.
            IThingGroup mGroup = DeviceCoreProxy.newGroupInstance(sGroupId);
            if (null != mGroup) {
                mGroup.dismissGroup(new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        if (null != callback) {
                            callback.onError(s, s1);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        onGroupDissolved(sGroupId);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        }
    }

    @Override
    public IClientParseBean getDeviceParse(long groupId) {
        return null;
    }

    @Override
    @Nullable
    public IClientParseBean getDeviceParse(String devId) {
        return null;
    }

    @Override
    public IInfraredSubDevDisplayManager getInfraredSubDevShownManager() {
        return mInfraredSubDevDisplayManager;
    }

    @Override
    public IIPCSubDevDisplayManager getIpcSubDevDisplayManager() {
        return mIpcSubDevDisplayManager;
    }

    @Override
    @Nullable
    public IDeviceDpParser getParser(String devId) {
        return mPlugin.getParser(devId);
    }

    @Override
    public void notifyRelationChanged(long deviceId) {
        mDeviceRemoveManager.notifyRelationChanged(deviceId);
        mGroupRemoveManager.notifyRelationChanged(deviceId);
    }

    @Override
    public void onDestroy() {
        clearCache();
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // Only null is rejected here, whereas removeDeviceParseData also rejects an empty id. This
        // method additionally runs the superclass removal first.
        if (devId == null) {
            L.w(TAG, "Sorry, not allowed devId=null here{onDeviceRemoved}.");
            return;
        }

        //清空数据
        super.onDeviceRemoved(devId);

        // After the base class clears its data, the parser, the DeviceTool listener and the cached
        // manager are dropped in that order. The manager is destroyed only if one was cached.
        mPlugin.remove(devId);

        mDeviceTool.removeDevListener(devId);
        OperateAndStatusManager manager = mOperateAndStatusManager.remove(devId);
        if (null != manager) {
            manager.onDestroy();
        }
    }

    @Override
    public void onLogout() {
        // Logout runs the same teardown as onDestroy and then also empties the infrared settings
        // memory cache.
        clearCache();
        mInfraredSubDevDisplayManager.clearSettingsMemoryCache();
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        L.d(TAG, "publish dps:" + devId+ " === "+dps);
        // A null devId returns without invoking callback.
        if (devId == null) {
            L.w(TAG, "Sorry, not allowed devId=null here{publishDps}.");
            return;
        }

        // When no manager is cached for devId, nothing is sent and callback never fires, so update
        // must have run for this device first.
        OperateAndStatusManager manager = mOperateAndStatusManager.get(devId);
        if (manager != null) {
            if (callback != null) {
                manager.publishDps(dps, callback);
            } else {
                manager.publishDps(dps, mIResultCallback);
            }
        }
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener onDeviceStatusListener, OnGroupStatusListener onGroupStatusListener) {
        mDeviceTool.registerClientStatusListener(onDeviceStatusListener);
        mGroupTool.registerClientStatusListener(onGroupStatusListener);
    }

    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback) {
        mDeviceRemoveManager.removeDevice(devId, callback);
    }


    @Override
    public void removeDeviceAndGroup(List<DeviceRemovedBean> devRemoveds, IDeviceRemovedResultCallback callback) {
        // A mixed batch goes through the shared MultiRemoveManager singleton rather than this
        // instance's remove managers.
        MultiRemoveManager.getInstance().multiRemove(devRemoveds, callback);
    }

    @Override
    public void removeDeviceParseData(String devId) {
        // TextUtils.isEmpty rejects both null and an empty string, though the warning mentions
        // only null.
        if (TextUtils.isEmpty(devId)) {
            L.w(TAG, "Sorry, not allowed devId=null here{removeDeviceParseData}.");
            return;
        }

        mPlugin.remove(devId);

        mDeviceTool.removeDevListener(devId);
        OperateAndStatusManager manager = mOperateAndStatusManager.remove(devId);
        if (null != manager) {
            manager.onDestroy();
        }
    }

    @Override
    public void removeGroup(String groupId, IResultCallback callback) {
        mGroupRemoveManager.removeGroup(groupId, callback);
    }

    @Override
    public void removeGroupParseData(long groupId) {
        // Ids of zero or below are rejected, matching the 0 that dismissGroup treats as invalid.
        if (groupId <= 0) {
            L.w(TAG, "Sorry, not allowed groupId=0 here{removeGroupParseData}.");
            return;
        }

        // The plugin keys groups by the decimal string of the id, so 42 becomes "42", while the
        // manager map uses GroupTool.generateKey(42). Both entries must therefore be removed
        // separately.
        mPlugin.remove(String.valueOf(groupId));

        String key = GroupTool.generateKey(groupId);
        OperateAndStatusManager manager = mOperateAndStatusManager.remove(key);
        if (null != manager) {
            manager.onDestroy();
        }
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener onDeviceStatusListener, OnGroupStatusListener onGroupStatusListener) {
        mDeviceTool.unregisterClientStatusListener(onDeviceStatusListener);
        mGroupTool.unregisterClientStatusListener(onGroupStatusListener);
    }

    @Override
    @Nullable
    public IClientParseBean updateDeviceParseData(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return null;
        }

        // The refreshed parser returned by update is discarded, and null is returned either way.
        update(deviceBean);

        return null;
    }

    @Override
    @NonNull
    public IDeviceDpParser update(@NonNull DeviceBean bean) {
        // An already cached manager is kept as it is, unlike the group variant, which refreshes
        // it. Only the plugin's parser is updated on every call.
        String key = mDeviceTool.generateKey(bean);

        OperateAndStatusManager manager = mOperateAndStatusManager.get(key);
        if (manager == null) {
            mOperateAndStatusManager.put(key, mDeviceTool.generateManager(bean));
        }

        // The returned parser comes from the plugin, not from the manager.
        return mPlugin.update(bean);
    }

    @Override
    @Nullable
    public IClientParseBean updateGroupParseData(GroupBean groupBean) {
        if (groupBean == null) {
            return null;
        }

        update(groupBean);

        return null;
    }

    @NonNull
    @Override
    public IDeviceDpParser update(@NonNull GroupBean bean) {

        String key = mGroupTool.generateKey(bean);

        OperateAndStatusManager manager = mOperateAndStatusManager.get(key);
        if (null == manager) {
            mOperateAndStatusManager.put(key, mGroupTool.generateManager(bean));

        } else {
            // A cached group manager is refreshed with the group id as a decimal string, so
            // repeated updates reuse one manager.
            manager.updateData(String.valueOf(bean.getId()));
        }

        return mPlugin.update(bean);
    }

    @Override
    public void publishDps(long groupId, String dps, IResultCallback callback) {
        L.d(TAG, "publish dps:" + groupId + " === " + dps);
        // Unlike the device overload, groupId is not checked. An id with no cached manager sends
        // nothing and leaves callback uncalled.
        OperateAndStatusManager manager = mOperateAndStatusManager.get(GroupTool.generateKey(groupId));

        if (manager != null) {
            if (callback != null)
                manager.publishDps(dps, callback);
            else {
                manager.publishDps(dps, mIResultCallback);
            }
        }
    }
}
