package com.calverex.smart.camera.skt;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.ISktCameraPlugin;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;

import java.util.Map;

/**
 * A task camera over the SDK's P2P camera object: CONNECT connects, PREVIEW plays the live stream
 * at the "definition" given (else the camera's default), DISCONNECT closes; its CONNECT status is
 * 0, 1 (connecting) or 2 (connected). The plugin makes one for a device.
 */
public class ThingSktCamera implements ISktCamera {
    /** The SDK plugin (ISktCameraPlugin) that makes task cameras. */
    public static final ISktCameraPlugin PLUGIN = ThingSktCamera::new;

    private final String devId;
    private final IThingSmartCameraP2P<Object> camera;
    private volatile int connectStatus;

    public ThingSktCamera(String devId) {
        this.devId = devId;
        this.camera = ThingIPCSdk.getCameraInstance().createCameraP2P(devId);
    }

    @Override
    public void dispatchEvent(ThingCameraEvent event, Map<String, Object> params, boolean onMain, ThingCameraTaskCallback callback) {
        switch (event) {
            case CONNECT:
                connectStatus = 1;
                camera.connect(devId, answer(callback, 2, 0));
                break;
            case PREVIEW:
                Object definition = params == null ? null : params.get("definition");
                camera.startPreview(definition instanceof Integer ? (Integer) definition : 2, answer(callback, -1, -1));
                break;
            case DISCONNECT:
                camera.disconnect(answer(callback, 0, 0));
                break;
        }
    }

    /** Tells the callback the task's end; the connect status becomes done or failed when they are not -1. */
    private OperationDelegateCallBack answer(ThingCameraTaskCallback callback, int done, int failed) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (done >= 0) connectStatus = done;
                if (callback != null) callback.onFinish(0, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (failed >= 0) connectStatus = failed;
                if (callback != null) callback.onFinish(errCode, null);
            }
        };
    }

    @Override
    public Object getCameraStatus(ThingCameraStatus status) {
        return status == ThingCameraStatus.CONNECT ? connectStatus : null;
    }

    @Override
    public void addP2PCameraListener(AbsP2pCameraListener listener) {
        camera.registerP2PCameraListener(listener);
    }

    @Override
    public void removeP2PCameraListener(AbsP2pCameraListener listener) {
        camera.removeOnP2PCameraListener(listener);
    }
}
