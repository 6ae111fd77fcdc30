package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

/** The camera SDK's cloud storage side: makes the cloud camera that asks a camera's cloud service. */
public interface IThingIPCCloud {
    IThingCloudCamera createCloudCamera();
}
