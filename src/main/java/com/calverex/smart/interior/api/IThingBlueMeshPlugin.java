package com.calverex.smart.interior.api;

import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;

/** The SDK's Bluetooth mesh plugin. */
public interface IThingBlueMeshPlugin {
    IThingBlueMesh newBlueMeshDeviceInstance(String meshId);

    IBlueMeshManager getMeshInstance();

    com.calverex.smart.sdk.api.bluemesh.ISigMeshManager getSigMeshInstance();

    IMeshCommonControl getMeshControl(String devId);
}
