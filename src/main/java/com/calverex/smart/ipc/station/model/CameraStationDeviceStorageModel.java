/*
 * Drives a station's SD card through the inherited mMQTTGWCamera and turns the answers into
 * handler messages. Format, state, storage, format progress and unmount requests are each sent
 * only when the camera object exists and reports support for that feature; otherwise nothing is
 * sent and no reply ever arrives. Replies come back as CameraNotifyModel events, plus a
 * "format_status" data point update. Each is posted to mHandler with codes 9010 to 9013 or 9021,
 * and events tagged for another model instance are dropped.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.stencil.utils.MessageUtil;

public class CameraStationDeviceStorageModel extends BaseStationModel implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel {

    public CameraStationDeviceStorageModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    /**
     * A non-null payload posts msgId with second argument 0 and the object attached, while null
     * posts msgId with 1 and no object. For example, a null format status becomes (9012, 1).
     */
    private void handlerStationStorage(int msgId, Object obj) {
        if (obj != null) {
            mHandler.sendMessage(MessageUtil.getMessage(msgId, 0, obj));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(msgId, 1));
        }
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void format(int sdcardSize) {
        // With no camera object the call returns silently, so the caller receives no message for
        // it.
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.isSupportStationSDFormat()) {
            mMQTTGWCamera.formatStationSdcard();
        }
    }

    @Override
    public void isExistStorage(int sdcardSize) {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.isSupportStationSDState()) {
            mMQTTGWCamera.requestStationSDState();
        }
    }

    @Override
    public boolean isSupportUmountSDCard() {
        if (mMQTTGWCamera != null) {
            return mMQTTGWCamera.isSupportStationSDUninstall();
        }
        return false;
    }

    @Override
    public void onDeviceDpUpdate(String dpData) {
        super.onDeviceDpUpdate(dpData);
        // The data point update and the STATION_SD_FORMAT_STATE event both end as message 9012, so
        // listeners see the same code whichever way the format status arrives.
        if ("format_status".equals(dpData)) {
            Integer status = mMQTTGWCamera.queryValueByDPCode("format_status", Integer.class);
            handlerStationStorage(9012, status);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        // Events carry the identity hash of the model that should handle them, which keeps replies
        // meant for another instance out of this handler.
        if (event.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (event.getAction()) {
            // STATION_SD_STATUS maps to 9010, FORMAT to 9011, FORMAT_STATE to 9012, STORAGE to
            // 9013, and UMOUNT to 9021.
            case STATION_SD_STATUS:
                handlerStationStorage(9010, event.getObj());
                break;
            case STATION_SD_FORMAT:
                handlerStationStorage(9011, event.getObj());
                break;
            case STATION_SD_FORMAT_STATE:
                handlerStationStorage(9012, event.getObj());
                break;
            case STATION_SD_STORAGE:
                handlerStationStorage(9013, event.getObj());
                break;
            case STATION_SD_UMOUNT:
                handlerStationStorage(9021, event.getObj());
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFormatPercent(int sdcardSize) {
        if (mMQTTGWCamera == null) {
            return;
        }
        // Format progress is requested only if the camera supports station format status;
        // otherwise no 9012 answer follows.
        if (mMQTTGWCamera.isSupportStationSDFormatStatus()) {
            mMQTTGWCamera.requestStationSDFormatStatus();
        }
    }

    @Override
    public void requestStorage(int sdcardSize) {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.isSupportStationSDStorage()) {
            mMQTTGWCamera.requestStationSDStorage();
        }
    }

    @Override
    public void requestUmountSDCard() {
        if (mMQTTGWCamera == null) {
            return;
        }
        // The same uninstall support flag that isSupportUmountSDCard returns gates the unmount
        // request here.
        if (mMQTTGWCamera.isSupportStationSDUninstall()) {
            mMQTTGWCamera.uninstallStationSdcard();
        }
    }
}
