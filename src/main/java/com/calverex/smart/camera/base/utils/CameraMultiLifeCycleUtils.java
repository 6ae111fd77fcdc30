package com.calverex.smart.camera.base.utils;

/**
 * Whether the camera pages opened over the multi-camera view are in front: a page of it says so while it is
 * resumed, so the multi-camera view knows its cameras are still in use.
 */
public final class CameraMultiLifeCycleUtils {
    private static final CameraMultiLifeCycleUtils INSTANCE = new CameraMultiLifeCycleUtils();

    private volatile boolean inMultiCameraPanel;

    private CameraMultiLifeCycleUtils() {
    }

    public static CameraMultiLifeCycleUtils getInstance() {
        return INSTANCE;
    }

    public void setInMultiCameraPanel(boolean inMultiCameraPanel) {
        this.inMultiCameraPanel = inMultiCameraPanel;
    }

    public boolean isInMultiCameraPanel() {
        return inMultiCameraPanel;
    }
}
