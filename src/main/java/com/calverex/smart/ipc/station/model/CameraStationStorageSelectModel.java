/*
 * Sends a chosen storage type to the station through `mMQTTGWCamera` and reports the outcome to
 * the handler. The reply arrives as a `CameraNotifyModel` event. Only `STATION_STORAGE_CUR_SET`
 * events tagged with this instance's identity hash are turned into handler message 9014: `arg1` is
 * 0 when the event status is 1 and 1 for any other status, and the event object is passed through
 * as `msg.obj`.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.calverex.stencil.utils.MessageUtil;

public class CameraStationStorageSelectModel  extends BaseStationModel
        implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel {

    public CameraStationStorageSelectModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isSupportStationStorageCurSet() {
        if (mMQTTGWCamera == null) {
            return false;
        }
        return mMQTTGWCamera.isSupportStationStorageCurSet();
    }

    /**
     * With no camera the call returns without sending, so no 9014 reply will follow.
     */
    @Override
    public void setStationStorageCurSet(int storageType) {
        if (mMQTTGWCamera == null) {
            return;
        }
        mMQTTGWCamera.setStationStorageCurSet(storageType);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // `super` still sees every event, but this class acts only on events whose hash code
        // equals `System.identityHashCode(this)`. Another model instance therefore never triggers
        // this handler's message.
        if (model.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        if (model.getAction() == CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET) {
            // Status 1 maps to `arg1` 0 (success). Any other status, for example 0 or 2, maps to
            // `arg1` 1.
            if (model.getStatus() == 1) {
                mHandler.sendMessage(MessageUtil.getMessage(9014, 0, model.getObj()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(9014, 1, model.getObj()));
            }
        }
    }
}
