package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomInfoBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/** One home: its detail with its devices and groups. */
public interface IThingHome {
    void getHomeDetail(IThingHomeResultCallback callback);

    /** The detail kept from the last query, or null. */
    HomeBean getHomeBean();

    /** Answers the kept detail; an error when there is none. */
    void getHomeLocalCache(IThingHomeResultCallback callback);

    void registerHomeStatusListener(IThingHomeStatusListener listener);

    void unRegisterHomeStatusListener(IThingHomeStatusListener listener);

    void registerHomeDeviceRoomInfoListener(IThingHomeRoomInfoChangeExListener listener);

    void registerHomeRelationUpdateListener(IThingHomeRelationUpdateListener listener);

    void registerUpgradeStatusListener(com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback listener);

    void registerProductWarnListener(IWarningMsgListener listener);

    void unRegisterProductWarnListener(IWarningMsgListener listener);

    /** The devices and groups hidden from the home's list. */
    void queryHidedDeviceGroupList(com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.ArrayList<com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean>> callback);

    void dismissHome(IResultCallback callback);

    /** Makes the home a Bluetooth mesh of that name. */
    void createBlueMesh(String name, com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.bean.BlueMeshBean> callback);

    /** Makes the home a SIG mesh. */
    void createSigMesh(com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.bean.SigMeshBean> callback);

    /** Puts newly paired devices in the home. */
    void bindNewConfigDevs(List<String> devIds, IResultCallback callback);

    /** Renames the home and sets its place (longitude, latitude and the place's name). */
    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    /** Adds a room of that name to the home. */
    void addRoom(String name, IThingRoomResultCallback callback);

    void removeRoom(long roomId, IResultCallback callback);

    /** The home's rooms as the cloud details them. */
    void queryRoomList(IThingGetRoomListCallback callback);

    /** A room of the home as its settings page reads it. */
    void queryRoomDevSceneList(long roomId, IThingResultCallback<RoomInfoBean> callback);

    void unSubscribeTopics(List<String> devIds);

    void onDestroy();
}
