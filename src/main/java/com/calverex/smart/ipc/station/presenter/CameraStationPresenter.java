/*
 * Backs the station's main screen: its sub-device list, connection and online state, name, alert
 * siren and sub-device cover pictures. The constructor builds the model on the shared `mHandler`
 * and, for a station that is online and not shared, starts a firmware upgrade check. `onResume`
 * reloads the sub-device list. A successful 9000 reply connects the NVR and shows the list. Model
 * replies arrive in `handleMessage`, which routes each code to one view update.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.ipc.station.model.CameraStationModel;
import com.calverex.smart.sdk.api.ISubDevListener;

import java.util.ArrayList;
import java.util.List;

public class CameraStationPresenter extends BasePresenter {

    private final CameraStationContract.ICameraStationView cameraStationView;
    private final CameraStationModel cameraStationModel;
    private final String stationDevId;

    public CameraStationPresenter(Context context, String stationDevId, CameraStationContract.ICameraStationView activity) {
        super(context);
        this.cameraStationView = activity;
        this.stationDevId = stationDevId;
        cameraStationModel = new CameraStationModel(context, stationDevId, mHandler);
        // Must follow the model's creation, since `isShare` and `isDeviceOnline` both read the
        // model.
        checkStationVersion(context, stationDevId);
    }

    private void checkStationVersion(Context context, String stationDevId) {
        // The upgrade check is skipped for shared stations and for offline ones.
        if (!isShare() && isDeviceOnline()) {
            OTAManagerUtils.checkUpgradeFirmware(context, stationDevId);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        cameraStationModel.onDestroy();
    }

    public boolean isDeviceOnline() {
        return cameraStationModel.inOnline();
    }

    /**
     * 设备更名成功
     */
    private void handleupdateDeviceName() {
        cameraStationView.updateTitle(getDeviceName());
    }

    public String getDeviceName() {
        return cameraStationModel.getDeviceName();
    }

    /**
     * Each resume fetches the sub-device list again and puts the view back into its connecting
     * state.
     */
    public void onResume() {
        getSubDevList(stationDevId);
    }

    /**
     * 是否在共享中
     */
    public boolean isShare() {
        return cameraStationModel.isShare();
    }

    public String getSupportMulti() {
        return cameraStationModel.getSupportMulti();
    }

    public boolean isSupportMulti() {
        return cameraStationModel.isSupportMulti();
    }

    /**
     * 跳转到子设备更多
     */
    public void gotoSubCameraPanelMoreActivity(@NonNull final String subCamId) {
        // `onStart` shows loading and `onSuccess` hides it before opening the sub-camera's "more"
        // screen for `subCamId`.
        cameraStationModel.loadSubCameraPanelConfig(subCamId, new CameraSettingThemeUtils.OnGetCameraUIConfigListener() {
            @Override
            public void onSuccess() {
                cameraStationView.hideLoading();
                cameraStationView.gotoCameraPanelMoreActivity(subCamId);
            }

            @Override
            public void onStart() {
                cameraStationView.showLoading();
            }
        });
    }

    /**
     * 子设备数据获取
     */
    public void getSubDevList(String stationId) {
        // The connecting state is shown first. The list comes back later as message 9000.
        cameraStationView.setNvrConnecting();
        cameraStationModel.getStationSubList(stationId);
    }

    /**
     * 是否NVR
     */
    public boolean isNvrDevice(String bid) {
        return cameraStationModel.isNVRDevice(bid);
    }

    /**
     * 注册子设备监听
     */
    public void registerSubDevListener(String cid, ISubDevListener subDevListener) {
        cameraStationModel.registerListener(cid, subDevListener);
    }

    /**
     * 反注册子设备监听
     */
    public void unRegisterSubDevListener(String cid) {
        cameraStationModel.unRegisterListener(cid);
    }

    public boolean isSupportAlertSiren() {
        return cameraStationModel.isSupportAlertSiren();
    }

    public boolean isOpenAlertSiren() {
        return cameraStationModel.isOpenAlertSiren();
    }

    public void requestAlertSiren(boolean open) {
        cameraStationModel.requestAlertSiren(open);
    }

    public void requestSubDeviceCoverPic(ArrayList<String> ids) {
        cameraStationModel.requestSubDeviceCoverPic(ids);
    }

    /**
     * Routes model replies by code. Unknown codes fall to `default` and are still passed to
     * `super`.
     */
    @Override
    public boolean handleMessage(Message msg) {// NOSONAR
        switch (msg.what) {
            case 9001:
                handleStationConnect(msg);
                break;
            case 9000:
                // `arg1` 0 is success. If the screen is already finishing, neither the NVR
                // connection nor the list display happens. `msg.obj` is used as a raw `List`.
                if (msg.arg1 == 0) {
                    if (!cameraStationView.isFinishing()) {
                        cameraStationModel.connectNvr(stationDevId);
                        cameraStationView.showDeviceList((List) msg.obj);
                    }
                } else {
                    // Any nonzero `arg1` shows the error state.
                    cameraStationView.showError();
                }
                break;
            case 2070:
                handleupdateDeviceName();
                break;
            case 2097:
                handleDeviceStatus(msg);
                break;
            case 9020:
                cameraStationView.finish();
                break;
            case 9030:
                handleSubDeviceCover(msg);
                break;
            case 2005:
                handleAlertSiren(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleAlertSiren(Message msg) {

        // A null `Result` or payload is ignored. A non-`Boolean` payload would throw
        // `ClassCastException`.
        Result result = (Result) msg.obj;
        if (result != null && result.obj != null) {
            cameraStationView.updateAlertSirenState((Boolean) result.obj);
        }
    }

    private void handleSubDeviceCover(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null && result.obj != null) {
            // Unchecked cast: the payload is assumed to be an `ArrayList` of `SubDeviceCoverBean`.
            ArrayList<SubDeviceCoverBean> ids = (ArrayList<SubDeviceCoverBean>) result.obj;
            cameraStationView.updateSubDeviceCover(ids);
        }
    }

    /**
     * 设备在离线 通知
     */
    private void handleDeviceStatus(Message msg) {
        // A non-`Boolean` `obj` is ignored, so the view keeps its last online state.
        if (msg.obj instanceof Boolean) {
            boolean onLine = (Boolean) msg.obj;
            cameraStationView.setStationOnline(onLine);
        }
    }

    private void handleStationConnect(Message msg) {
        // `arg1` 0 counts as connected; any other value counts as not connected.
        if (msg.arg1 == 0) {
            cameraStationView.showStationConnected(true);
        } else {
            cameraStationView.showStationConnected(false);
        }
    }
}
