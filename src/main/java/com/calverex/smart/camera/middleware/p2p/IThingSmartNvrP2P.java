package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.util.List;

/** The P2P session of a video recorder (NVR) itself, over which its sub cameras' channels come. */
public interface IThingSmartNvrP2P extends IThingSmartCameraP2P<Object> {
    /** The session's state changes go to the listener (onSessionStatusChanged). */
    void registerP2PStatusListener(AbsP2pCameraListener listener);

    void unRegisterP2PStatusListener(AbsP2pCameraListener listener);

    boolean isConnected();

    /** Tells the recorder its sub cameras (their node ids) over the session. */
    void bindSubDevicesInfo(List<String> nodeIds, OperationDelegateCallBack callBack);

    void disConnect(OperationDelegateCallBack callBack);

    /** Ends the session object; the callback hears when it is done. */
    void destroyNvr(OperationDelegateCallBack callBack);
}
