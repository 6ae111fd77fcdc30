/*
 * Looks up the current user, cached devices and cached groups through plugin services, and starts
 * access-control-list writes for Matter devices. Each public lookup returns null instead of
 * throwing when its plugin service is absent. getGroupBean merges the group cache's group and
 * device list through mergeGroupAndDevice. All members are static and keep no state of their own.
 */
package com.calverex.smart.device.sharedevice.sdk;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareDataHelper {
    /**
     * Returns null when the user aggregation plugin is not registered; otherwise returns the user
     * held by its core manager.
     */
    public static User getCurrentUser(){
        IThingUserAggregationPlugin service1 = PluginManager.service(IThingUserAggregationPlugin.class);
        if(service1==null) return null;
        return service1.getUserCoreManager().getUser();
    }
    /**
     * Reads the device by id from the device plugin's list cache, and returns null when that
     * plugin is missing.
     */
    public static DeviceBean getDeviceBean(String devId){
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if(plugin==null) return null;
        return plugin.getDevListCacheManager().getDev(devId);
    }
    public static GroupBean getGroupBean(long groupId){
        IThingGroupPlugin iPlugin = PluginManager.service(IThingGroupPlugin.class);
        if(iPlugin==null) return null;

        // The device list is read before the group is checked, so a missing group still costs this
        // read.
        List<DeviceBean> deviceBeanList = iPlugin.getGroupCacheInstance().getDeviceBeanList(groupId);
        GroupBean groupBean = iPlugin.getGroupCacheInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return null;
        }
        return mergeGroupAndDevice(groupBean, deviceBeanList);
    }
    /**
     * Sets the list and its derived ids on the given bean and returns that same bean. A null or
     * empty list leaves the bean's device fields as they were. For devices with ids "a" and "b",
     * devIds becomes ["a","b"] in list order, with duplicates kept.
     */
    private static GroupBean mergeGroupAndDevice(GroupBean groupBean, List<DeviceBean> beanList) {
        if (groupBean == null) {
            return null;
        }
        if (beanList != null && beanList.size() > 0) {
            groupBean.setDeviceBeans(beanList);
            List<String> devIds = new ArrayList<>();
            for (DeviceBean deviceBean : beanList) {
                devIds.add(deviceBean.getDevId());
            }
            groupBean.setDevIds(devIds);
        }
        return groupBean;
    }

    /**
     * Returns at once if the device, the Matter plugin or the fabric manager is missing. An
     * isThingMatter device gets notifyAccessControlList, an isTripartiteMatter device gets
     * writeAccessControlList, and any other device gets neither. The callbacks take no action, so
     * the caller sees no outcome.
     */
    public static final void writeAcl(String devId) {
        DeviceBean devBean = getDeviceBean(devId);
        if (devBean == null) {
            return;
        }

        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (plugin == null) {
            return;
        }
        IThingMatterFabricManager mgr = plugin.getFabricManager();
        if (mgr == null) {
            return;
        }

        if (devBean.isThingMatter()) {
            mgr.notifyAccessControlList(devId, new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else if (devBean.isTripartiteMatter()) {
            mgr.writeAccessControlList(devId, new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Delegates to the service found under AbsMatterDeviceShareService's class name, and makes no
     * call when none is registered.
     */
    public static void writeMatterAcl(String devId) {
        AbsMatterDeviceShareService deviceShareService = MicroContext.findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        if (deviceShareService != null) {
            deviceShareService.writeMatterAcl(devId);
        }
    }
}
