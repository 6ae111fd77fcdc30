package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.user.api.IThingUser;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

/** The home SDK as the camera kit reaches it: the devices the SDK holds and the signed-in user. */
public interface IThingIPCHomeProxy {
    IThingHomeDataManager getDataInstance();

    IThingUser getUserInstance();

    IThingIPCHomeCamera getCameraInstance();

    com.calverex.smart.sdk.api.IThingGateway newGatewayInstance(String devId);
}
