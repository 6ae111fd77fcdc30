/*
 * Both calls return at once and their results come back only through mHandler. A new gateway or
 * device instance is made for each call. A failed removal reuses the message of a failed list
 * request, so the message alone does not tell the page which of the two failed.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.List;

/**
 * The camera gateway's sub-devices through the SDK's gateway: the list is answered as 9000 (arg1 0 with the list,
 * 1 when the SDK could not give it); a removed sub-device is answered as 1200 (list again) or 9000 / 1.
 */
public class CameraIPCGatWayModel extends BasePanelMoreModel implements ICameraIPCGateWayModel {

    public CameraIPCGatWayModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void getIPCGetWay() {
        // The sub-device list travels as the message object with arg1 0; an error message carries
        // no object.
        ThingIPCSdk.getHomeProxy().newGatewayInstance(getDevId()).getSubDevList(new IThingDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                mHandler.sendMessage(MessageUtil.getMessage(9000, 0, result));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(9000, 1));
            }
        });
    }

    @Override
    public void removeDevice(String deviceId) {
        // The removed device is addressed by its own id, not by this model's gateway id.
        ThingHomeSdk.newDeviceInstance(deviceId).removeDevice(new IResultCallback() {
            @Override
            public void onSuccess() {
                // Success sends 1200 with no data; the list itself comes only from getIPCGetWay.
                mHandler.sendEmptyMessage(1200);
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(9000, 1));
            }
        });
    }
}
