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

    /** Whether the multi-camera view offers its wake-up setting (the page opened with its settings button). */
    public boolean isNeed() {
        return new com.calverex.smart.camera.utils.SharedPreferencesUtil(com.calverex.smart.camera.utils.AppUtils.getContext(), "ipc_multi_wakeup")
                .getBooleanValue("camera_multi_wakeup_set_need", false);
    }

    /** The multi-camera view's wake-up setting: whether it wakes the sleeping cameras it shows (on unless turned off). */
    public boolean isWakeup() {
        return new com.calverex.smart.camera.utils.SharedPreferencesUtil(com.calverex.smart.camera.utils.AppUtils.getContext(), "ipc_multi_wakeup")
                .getBooleanValue("camera_multi_wakeup_set", true);
    }
}
