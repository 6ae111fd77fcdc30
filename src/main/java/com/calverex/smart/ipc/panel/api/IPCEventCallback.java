package com.calverex.smart.ipc.panel.api;

/** Receives the camera kit's app events (e.g. the app going to the background). */
public interface IPCEventCallback<T> {
    void onResult(T result);
}
