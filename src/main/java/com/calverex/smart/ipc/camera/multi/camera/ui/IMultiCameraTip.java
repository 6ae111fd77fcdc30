package com.calverex.smart.ipc.camera.multi.camera.ui;

/** The talk and record marks over one camera cell. */
public interface IMultiCameraTip {
    void startTalking();

    void stopTalking();

    void prepareTalking();

    void realStopTalking();

    void startRecord();

    void stopRecord();

    void setSize(int size);
}
