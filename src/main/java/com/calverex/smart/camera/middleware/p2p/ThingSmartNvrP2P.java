/*
 * Gives a video recorder the recorder interface over an ordinary camera P2P session. Listener
 * registration, the connection check and disconnect are passed straight to the inherited camera
 * methods. Recorder-only calls answer their callback at once through answer.
 */
package com.calverex.smart.camera.middleware.p2p;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.util.List;

/** The P2P session of a video recorder (NVR), a camera session to the recorder's own id. */
public class ThingSmartNvrP2P extends ThingSmartCameraP2P implements IThingSmartNvrP2P {
    public ThingSmartNvrP2P(int sdkProvider, String devId) {
        super(sdkProvider, devId);
    }

    @Override
    public void registerP2PStatusListener(AbsP2pCameraListener listener) {
        registerP2PCameraListener(listener);
    }

    @Override
    public void unRegisterP2PStatusListener(AbsP2pCameraListener listener) {
        removeOnP2PCameraListener(listener);
    }

    @Override
    public boolean isConnected() {
        return isConnecting();
    }

    /** Refused (ERROR_NOT_CONNECTED) without a session; the answer's data is the node ids told. */
    @Override
    public void bindSubDevicesInfo(List<String> nodeIds, OperationDelegateCallBack callBack) {
        // Without a session the call is refused. With one, nothing is sent to the recorder: it
        // succeeds at once, echoing the node ids as JSON, so ["a", "b"] comes back as the text
        // ["a","b"].
        if (!isConnected()) {
            answer(callBack, false, ERROR_NOT_CONNECTED, null);
            return;
        }
        answer(callBack, true, 0, JSON.toJSONString(nodeIds));
    }

    @Override
    public void disConnect(OperationDelegateCallBack callBack) {
        disconnect(callBack);
    }

    @Override
    public void destroyNvr(OperationDelegateCallBack callBack) {
        // The session is torn down first, and only then does the callback hear success, with code
        // 0 and no data.
        destroyP2P();
        answer(callBack, true, 0, null);
    }
}
