package com.calverex.smart.android.blemesh.ble;

/** The SDK's Bluetooth mesh manager. */
public interface IBleMeshManager {
    /** Makes the home's Bluetooth mesh on the cloud. */
    default void createBleMesh(long homeId, com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.bean.BlueMeshBean> callback) {
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(homeId).createBlueMesh(null, callback);
    }
}
