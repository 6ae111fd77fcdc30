package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;

/** One storage device of the station: its state and space, formatting and unmounting it. */
public interface CameraStationDeviceStorageContract {

    interface ICameraStationDeviceStorageView {
        void confirmSDCardFormatDialog();

        void dismissSDCardNoneDialog();

        void showSDCardErrorDialog();

        void showSDCardFormat();

        void showSDCardMerroylessDialog();

        void showSDCardNoneDialog();

        void showTimeOutDialog();

        void updateStorageView(CameraSDInfoBean storageBean);

        void showLoading();

        void hideLoading();

        void finish();
    }

    interface ICameraStationDeviceStorageModel extends IPanelModel {
        boolean isConnect();

        boolean isInitCamera();

        /** The answers come as messages: 9010 state, 9011 format, 9012 format progress, 9013 space, 9021 unmount. */
        void format(int sdcardSize);

        void isExistStorage(int sdcardSize);

        boolean isSupportUmountSDCard();

        void requestFormatPercent(int sdcardSize);

        void requestStorage(int sdcardSize);

        void requestUmountSDCard();
    }
}
