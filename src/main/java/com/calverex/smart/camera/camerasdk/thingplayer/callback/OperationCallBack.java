package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/** The answer to one operation of a camera player (a cloud clip's play, pause, download ...) and the object it concerned. */
public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);

    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
