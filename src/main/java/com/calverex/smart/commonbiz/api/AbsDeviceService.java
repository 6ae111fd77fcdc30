package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * The common device service the modules look up by this class's name; it hears of the devices and groups of
 * the current home and tells its listeners.
 */
public abstract class AbsDeviceService extends MicroService implements OnDeviceServiceListener {
    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);

    /** Follows the state of the home's devices and groups. */
    public abstract void registerClientStatusListener(OnDeviceStatusListener onDeviceStatusListener, OnGroupStatusListener onGroupStatusListener);

    public abstract void unregisterClientStatusListener(OnDeviceStatusListener onDeviceStatusListener, OnGroupStatusListener onGroupStatusListener);

    /** Drops what is kept for devices and groups the home no longer has. */
    public abstract void clearCacheWhenClientLose(List<String> devIds, List<Long> groupIds);

    /** The DP parser kept for a device (or a group, by its id). */
    public abstract IDeviceDpParser getParser(String devId);

    public abstract void removeDeviceParseData(String devId);

    public abstract void removeGroupParseData(long groupId);

    /** Parses the device's DPs again and keeps the parser. */
    public abstract IDeviceDpParser update(DeviceBean bean);

    public abstract IDeviceDpParser update(GroupBean bean);

    /** Whether cameras' sub-devices are shown in the home. */
    public abstract IIPCSubDevDisplayManager getIpcSubDevDisplayManager();

    /** Removes the devices and groups, one after the other, and tells how it went. */
    public abstract void removeDeviceAndGroup(List<DeviceRemovedBean> devRemoveds, IDeviceRemovedResultCallback callback);

    /** Forgets the parsers and managers of every device and group. */
    public abstract void clearCache();

    public abstract void onLogout();

    /** Sends the DPs (a JSON object) to the device; dropped while no parser was made for it (update). */
    public abstract void publishDps(String devId, String dps, com.calverex.smart.sdk.api.IResultCallback callback);

    public abstract void publishDps(long groupId, String dps, com.calverex.smart.sdk.api.IResultCallback callback);

    public abstract void dismissGroup(String groupId, com.calverex.smart.sdk.api.IResultCallback callback);

    public abstract void removeDevice(String devId, com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback callback);

    public abstract void removeGroup(String groupId, com.calverex.smart.sdk.api.IResultCallback callback);

    /** The home (relation) the removals are asked in changed. */
    public abstract void notifyRelationChanged(long relationId);

    public abstract com.calverex.smart.commonbiz.bean.IClientParseBean getDeviceParse(long groupId);

    public abstract com.calverex.smart.commonbiz.bean.IClientParseBean getDeviceParse(String devId);

    public abstract com.calverex.smart.commonbiz.bean.IClientParseBean updateDeviceParseData(DeviceBean deviceBean);

    public abstract com.calverex.smart.commonbiz.bean.IClientParseBean updateGroupParseData(GroupBean groupBean);

    public abstract com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager getInfraredSubDevShownManager();
}
