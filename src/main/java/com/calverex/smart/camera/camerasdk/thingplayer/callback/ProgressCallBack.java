package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/** How far a camera operation (a download) has come: pos in percent. */
public interface ProgressCallBack {
    void onProgress(int sessionId, int requestId, int pos, Object camera);
}
