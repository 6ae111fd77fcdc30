package com.calverex.smart.ipc.presetpoint.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

/** The preview of one preset point: live video, pan/tilt and zoom, and saving the position under the point. */
public interface CameraPresetPointPreviewContract {

    interface ICameraPresetPointPreviewView {
        void errorCameraLiveUI(int title, int action);

        void errorMonitorUI(int title, int action);

        void showVideoLoading(int state, int text);

        void noDeviceOnline();

        void showCameraLiveUI();
    }

    interface ICameraPresetPointPreviewModel extends IPanelModel {
        boolean isConnect();

        boolean isInitCamera();

        void connect();

        void disconnect();

        void startPlay();

        void stopPlay();

        void generateMonitor(Object monitor);

        boolean isDeviceSleep();

        void enableDeviceSleep(boolean isSleep);

        /** Turns the camera to the preset point. */
        void rotatePoint(String point);

        /** Saves the camera's position under the preset point. */
        void setPresetSet(String presetPoint);

        /** 0 both axes, 1 left/right only, 2 up/down only, -1 none. */
        int supportPtzDirection();

        void startPtz(PTZDirection ptzDirection);

        void stopPtz();

        boolean isSupportPTZ();

        boolean isSupportFocus();

        boolean isSupportStopFocus();

        void setFocus(CameraFocus focus);

        void stopFocus();
    }
}
