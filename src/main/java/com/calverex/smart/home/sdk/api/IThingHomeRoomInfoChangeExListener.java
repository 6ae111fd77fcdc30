package com.calverex.smart.home.sdk.api;

/** Told of the home's rooms and of the devices and groups moving between them. */
public interface IThingHomeRoomInfoChangeExListener {
    void onDeviceRoomInfoChanged(long roomId, String devId, boolean add);

    void onDeviceRoomInfoUpdate(String devId);

    void onGroupRoomInfoChanged(long roomId, long groupId, boolean add);

    void onGroupRoomInfoUpdate(Long groupId);

    void onRoomAdd(String homeId, Long roomId);

    void onRoomDelete(String homeId, Long roomId);

    void onRoomNameChanged(long roomId, String name);

    void onRoomOrderChanged();
}
