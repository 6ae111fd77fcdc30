package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/** One room of a home. */
public interface IThingRoom {
    /** Renames the room. */
    void updateRoom(String name, IResultCallback callback);

    /** Makes devIds, in this order, the room's devices (taking them out of the rooms they were in). */
    void saveDevices(List<String> devIds, IResultCallback callback);

    /** Puts a device in the room (taking it out of the room it was in). */
    void addDevice(String devId, IResultCallback callback);

    /** Takes a device out of the room. */
    void removeDevice(String devId, IResultCallback callback);

    /** Puts the devices of the list (type DEVICE) in the room. */
    void addDeviceGroup(List<com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean> list, IResultCallback callback);
}
