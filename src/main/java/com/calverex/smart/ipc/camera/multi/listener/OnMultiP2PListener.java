package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.CounterP2p;

/** What one camera's P2P session of the multi-camera view tells its cell. */
public interface OnMultiP2PListener {
    void onConnect(CounterP2p session, boolean isDp);

    void onFrameChanged();

    void onPreview(boolean success);

    void onSessionStatusChanged();
}
