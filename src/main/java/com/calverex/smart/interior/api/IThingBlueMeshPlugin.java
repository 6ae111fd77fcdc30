/*
 * Declares the mesh plugin's factories and accessors. They give device and group handles for
 * Bluetooth mesh and SIG mesh by id. They also give the mesh managers, the mesh status, per-device
 * control and the mesh service.
 */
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

    com.calverex.smart.sdk.api.bluemesh.IThingMeshStatus getMeshStatusInstance();

    /**
     * Returns the same handle types as HomeDeviceCoreProxy's newBlueMesh and newSigMesh methods.
     * These take a device id, while those take a mesh id.
     */
    com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice newBlueMeshDevice(String devId);

    com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup newBlueMeshGroup(long groupId);

    com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice newSigMeshDevice(String devId);

    com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup newSigMeshGroup(long groupId);

    com.calverex.smart.android.blemesh.IThingMeshManager getMeshManager();

    com.calverex.smart.android.blemesh.IThingMeshService getThingMeshService();
}
