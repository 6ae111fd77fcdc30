/*
 * MVP contract for the base-station page: the view interface shows the title, online state,
 * sub-camera list, covers and siren, and the model interface loads them. The model's list and
 * cover requests return nothing and answer later as posted messages (9000 and 9030), which the
 * presenter turns into view calls.
 */
package com.calverex.smart.ipc.station.contract;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/** The base station's page: its sub-cameras, its link to a recorder (NVR), its siren. */
public interface CameraStationContract {

    interface ICameraStationView {
        void updateTitle(String devName);

        void setStationOnline(boolean isOnLine);

        void showDeviceList(List<DeviceBean> deviceBeans);

        void showError();

        void setNvrConnecting();

        void updateAlertSirenState(boolean isOpen);

        void updateSubDeviceCover(ArrayList<SubDeviceCoverBean> subDeviceCoverBeans);

        void showStationConnected(boolean isFirst);

        void gotoCameraPanelMoreActivity(@NonNull String devId);

        void showLoading();

        void hideLoading();

        boolean isFinishing();

        void finish();
    }

    interface ICameraStationModel extends IPanelModel {
        boolean isConnect();

        boolean isInitCamera();

        /** Posts 9000: arg1 0 with the station's sub-cameras, 1 on error. */
        void getStationSubList(String deviceId);

        boolean isNVRDevice(String devId);

        boolean isSupportAlertSiren();

        boolean isOpenAlertSiren();

        void requestAlertSiren(boolean open);

        /**
         * Unlike the list and cover requests, this answers through the given listener callback
         * rather than a posted message.
         */
        void loadSubCameraPanelConfig(@NonNull String devId, CameraSettingThemeUtils.OnGetCameraUIConfigListener listener);

        /**
         * Listeners are keyed by deviceId; unRegisterListener takes the same id to remove the one
         * registered here.
         */
        void registerListener(String deviceId, ISubDevListener subDevListener);

        void unRegisterListener(String deviceId);

        /** Posts 9030 with the sub-cameras' cover pictures. */
        void requestSubDeviceCoverPic(ArrayList<String> devIdList);
    }
}
