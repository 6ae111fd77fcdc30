/*
 * Reads a station's current storage choice and its storage type from the inherited `mMQTTGWCamera`
 * and hands each value to the shared handler under the message codes declared here. Each read
 * stops silently when there is no camera object or the device lacks the feature. When a read does
 * go through, the value is posted only if it is an `Integer`.
 * `CameraStationStorageManagePresenter` receives these messages and reads `msg.obj` as a `Result`.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.ipc.station.contract.CameraStationStorageContract;

public class CameraStationStorageModel extends BaseStationModel
        implements CameraStationStorageContract.ICameraStationStorageModel {

    /**
     * Codes 101 and 103 are handled by `CameraStationStorageManagePresenter`. Code 102 is posted
     * on failure but has no case there, so it reaches only the default branch.
     */
    public static final int MSG_STATION_STORAGE_INFO_SUC = 101;
    public static final int MSG_STATION_STORAGE_INFO_FAIL = 102;
    public static final int MSG_STATION_STORAGE_CUR_SET = 103;

    public CameraStationStorageModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
    }

    /**
     * Posts code 103 with the current storage setting. Nothing is posted when the camera is
     * missing, the feature is unsupported, or the value is not an `Integer`, so the caller waits
     * with no reply at all.
     */
    @Override
    public void getCurStorage() {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (!mMQTTGWCamera.isSupportStationStorageCurSet()) {
            return;
        }
        Object storageType = mMQTTGWCamera.getStationStorageCurSet();
        if (storageType instanceof Integer) {
            resultSuccess(MSG_STATION_STORAGE_CUR_SET, storageType);
        }
    }

    @Override
    public void getStorageInfo() {

        if (mMQTTGWCamera == null) {
            return;
        }
        // Both early returns post nothing, not even the failure code. Only a non-`Integer` value
        // reaches the error branch below.
        if (!mMQTTGWCamera.isSupportStationStorageType()) {
            return;
        }

        Object storageType = mMQTTGWCamera.getStationStorageType();
        if (storageType instanceof Integer) {
            resultSuccess(MSG_STATION_STORAGE_INFO_SUC, storageType);
        } else {
            resultError(MSG_STATION_STORAGE_INFO_FAIL, null, null);
        }
    }

    /**
     * Both connection checks return a fixed `false`, whatever the camera state.
     */
    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }
}
