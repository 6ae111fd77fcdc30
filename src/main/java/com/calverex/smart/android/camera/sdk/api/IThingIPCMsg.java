package com.calverex.smart.android.camera.sdk.api;

/** The camera SDK's message side: makes the object that asks the cloud of a camera's messages. */
public interface IThingIPCMsg {
    IThingCameraMessage createCameraMessage();

    /** The player of the messages' media clips. */
    default com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo createVideoMessagePlayer() {
        return new com.calverex.smart.camera.ipccamerasdk.msgvideo.ThingCloudVideo();
    }
}
