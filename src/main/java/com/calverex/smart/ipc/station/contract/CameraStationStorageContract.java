package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;

/** The station's storage page: the storage devices it supports and the one it records to. */
public interface CameraStationStorageContract {

    interface ICameraStationStorageView {
        /** The storage device in use (a bit of the supported ones), -1 when unknown. */
        void updateStorageShow(int value);

        /** The supported storage devices, one bit each, -1 when unknown. */
        void updateStorageView(int value);
    }

    interface ICameraStationStorageModel extends IPanelModel {
        boolean isConnect();

        boolean isInitCamera();

        void getCurStorage();

        void getStorageInfo();
    }
}
