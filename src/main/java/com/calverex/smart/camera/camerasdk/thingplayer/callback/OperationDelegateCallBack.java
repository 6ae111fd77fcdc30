package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/** The answer to one camera operation: the session, the request, and the data or the error code. */
public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}
