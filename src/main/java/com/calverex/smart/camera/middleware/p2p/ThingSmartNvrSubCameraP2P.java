package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

/** A camera behind a video recorder (NVR) over P2P; its data points are the sub camera's own. */
public class ThingSmartNvrSubCameraP2P extends ThingSmartCameraP2P {
    protected IThingIPCDpHelper dpHelper;

    public ThingSmartNvrSubCameraP2P(int sdkProvider, String devId) {
        super(sdkProvider, devId);
        dpHelper = getDpHelper();
    }

    /** Ends the session without what a subclass adds to disconnect. */
    public void disconnectDirect(OperationDelegateCallBack callBack) {
        super.disconnect(callBack);
    }
}
