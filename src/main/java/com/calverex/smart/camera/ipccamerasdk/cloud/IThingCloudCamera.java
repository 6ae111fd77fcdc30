package com.calverex.smart.camera.ipccamerasdk.cloud;

/** A camera's cloud storage player (cloud recordings of the camera). */
public interface IThingCloudCamera {
}
