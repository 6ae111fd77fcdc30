package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

/** What the SDK holds of the homes and devices it has loaded. */
public interface IThingHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    /** The devices of home homeId the SDK has loaded. */
    java.util.List<DeviceBean> getHomeDeviceList(long homeId);

    java.util.List<DeviceBean> getGroupDeviceList(long groupId);

    /** The detail of home homeId kept from its last query, or null. */
    HomeBean getHomeBean(long homeId);

    /** The rooms of a kept home (empty when the home is not kept). */
    java.util.List<com.calverex.smart.home.sdk.bean.RoomBean> getHomeRoomList(long homeId);

    /** The devices of a room of a kept home. */
    java.util.List<DeviceBean> getRoomDeviceList(long roomId);

    /** The groups of a room of a kept home. */
    java.util.List<com.calverex.smart.sdk.bean.GroupBean> getRoomGroupList(long roomId);

    boolean hasHomeCacheData(long homeId);

    /** The user's role in home homeId (2 owner, 1 admin, 0 member), -999 when unknown. */
    int getHomeRole(long homeId);

    boolean isHomeAdmin(long homeId);

    IStandardConverter getStandardConverter();
    /** The product of the devices kept, null when no kept device is of productId. */
    com.calverex.smart.sdk.bean.ProductBean getProductBean(String productId);

    /** Fetches a device from the cloud (the device plugin's queryDev); the kept device takes its state. */
    default void queryDev(String devId, com.calverex.smart.sdk.api.IThingDataCallback<DeviceBean> callback) {
        com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingDevicePlugin.class).getDevListCacheManager().queryDev(devId, callback);
    }
    /** A group of the homes kept. */
    com.calverex.smart.sdk.bean.GroupBean getGroupBean(long groupId);

    /** The room a kept device is in, or null. */
    default com.calverex.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : getRoomBeanByHomeInDevice(device.getHomeId(), devId);
    }

    /** The room of home [homeId] that holds the device. */
    com.calverex.smart.home.sdk.bean.RoomBean getRoomBeanByHomeInDevice(long homeId, String devId);

    /** The room that holds the group. */
    com.calverex.smart.home.sdk.bean.RoomBean getGroupRoomBean(long groupId);

    /** The devices and groups hidden from home homeId's list, as the SDK keeps them. */
    java.util.List<com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean> getHidedDeviceGroupListCache(long homeId);
}
