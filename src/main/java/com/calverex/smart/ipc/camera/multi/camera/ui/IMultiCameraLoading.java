package com.calverex.smart.ipc.camera.multi.camera.ui;

/** The loading and state view over one camera cell. */
public interface IMultiCameraLoading {
    void setViewSize(int viewSize);

    void hideLoadingView();

    void showStatus(int status);
}
