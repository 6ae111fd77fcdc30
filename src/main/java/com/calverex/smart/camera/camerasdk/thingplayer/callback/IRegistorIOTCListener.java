package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/** A video view a camera player draws into (generateMonitor / generateCloudCameraView take one). */
public interface IRegistorIOTCListener {
}
