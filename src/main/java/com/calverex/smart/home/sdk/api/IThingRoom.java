package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/** One room of a home. */
public interface IThingRoom {
    /** Renames the room. */
    void updateRoom(String name, IResultCallback callback);

    /** Makes devIds, in this order, the room's devices (taking them out of the rooms they were in). */
    void saveDevices(List<String> devIds, IResultCallback callback);
}
