package com.calverex.smart.ipc.presetpoint.contract;

import com.calverex.smart.camera.base.model.IPanelModel;

import java.util.List;

/** The preset point list: the page shows the camera's preset points its model reads from the device's schema. */
public interface CameraPresetPointContract {

    interface ICameraPresetPointView {
        void updatePresetPoint(List<String> presetPointList);
    }

    interface ICameraPresetPointModel extends IPanelModel {
        boolean isConnect();

        boolean isInitCamera();

        /** The preset points (the ipc_preset_set range), or null when the camera has none. */
        List<String> getPresetSetPoints();
    }
}
