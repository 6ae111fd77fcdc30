package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;

/** Choosing the storage device the station records to. */
public interface CameraStationDeviceStorageSelectContract {

    interface ICameraStationDeviceStorageSelectView {
        void showError();

        /** The storage device now in use. */
        void updateView(int bit);
    }

    interface ICameraStationDeviceStorageSelectModel extends IPanelModel {
        boolean isConnect();

        boolean isInitCamera();

        boolean isSupportStationStorageCurSet();

        /** Asks the station to record to storageType; the answer comes as message 9014. */
        void setStationStorageCurSet(int storageType);
    }
}
