/*
 * NVR sub-camera counterpart of InternalThingSmartCameraP2P, fixed to provider 3. It disconnects
 * on backgrounding, though without the float-window exception. It wakes devices only through the
 * "wireless_awake" DP, encrypts silent snapshots and registers recordings with the album. There is
 * no keep-alive guard on disconnect, and disconnectDirect goes straight to the parent's
 * disconnect.
 */
package com.calverex.smart.camera.biz.impl;

import android.app.Activity;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.ThingSmartNvrSubCameraP2P;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;

class InternalThingSubCameraP2P extends ThingSmartNvrSubCameraP2P {
    private static final String TAG = "InternalThingSubCameraP2P";
    private boolean ignoreAwaking = false;
    /**
     * Kept as a field so the weakly registered callback stays reachable as long as this object
     * does.
     */
    private IPCEventCallback<Object> foregroundCallback;

    public InternalThingSubCameraP2P(String devId, Activity activity) {
        // The provider is always 3, matching the case that CameraBizServiceImpl routes to this
        // class.
        super(3, devId);
        AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
        if (null != cameraUiService) {
            // An anonymous class is used so that InternalThingSubCameraP2P.super can reach the
            // parent's disconnect. Unlike the smart camera class, a playing float window does not
            // prevent the disconnect.
            foregroundCallback = new IPCEventCallback<Object>() {
                @Override
                public void onResult(Object event) {
                    if (event instanceof ForeGroundStatusModel) {
                        if (!((ForeGroundStatusModel) event).isForeground() && isConnecting()) {
                            InternalThingSubCameraP2P.super.disconnect(null);
                        }
                    }
                }
            };
            cameraUiService.addWeakCallback(new WeakReference<>(foregroundCallback));
        }
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack operationDelegateCallBack) {
        DeviceBean dev = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (null != dev) {
            // A missing device, a missing DP helper or no "wireless_awake" support skips the wake,
            // but connect below still runs.
            if (null != dpHelper && dpHelper.querySupportByDPCode("wireless_awake")) {
                int sdkProvider = CameraConstant.getSdkProvider(dev);
                L.i(TAG, "IPC wireless_awake sdkProvider =" + sdkProvider);
                // Only provider 3 is woken; unlike the smart camera class, there is no provider 2
                // checksum wake.
                if (sdkProvider == 3) {
                    if (!ignoreAwaking) {
                        dpHelper.publishDps("wireless_awake", true, null);
                    }
                }

            }
        }
        super.connect(devId, operationDelegateCallBack);

    }

    @Override
    public Object createCameraP2P(int provider, String id) {
        L.i(TAG, "createCameraP2P, provider: " + provider + ", devId: " + id);
        return CameraP2pManager.getInstance().get(provider, id);
    }

    @Override
    public void disconnectDirect(OperationDelegateCallBack operationDelegateCallBack) {
        // Goes to the parent's disconnect with the caller's callback.
        super.disconnect(operationDelegateCallBack);
    }

    @Override
    public void setIgnoreAwaking(boolean status) {
        ignoreAwaking = status;
    }

    @Override
    public void snapshotSilence(String path, String name) {
        int ret = super.snapshotSilenceV2(path, name);
        if (ret >= 0) {
            // Same plain concatenation as the smart camera class, so path needs a trailing
            // separator.
            String pictureFullPath = path + name;
            ImageEncryptionUtil.encryptImage(AppUtils.getContext(), ImageEncryptionUtil.getK(devId), pictureFullPath);
            FrescoUtils.evictFromCache(pictureFullPath);
        }
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        super.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                // Unlike the smart camera class, the album is notified only when a callback is
                // present.
                if (callBack != null) {
                    String filePath = new MediaScannerUtils(ThingSdk.getApplication()).notifyAlbum(s, "video/mp4");
                    callBack.onSuccess(i, i1, filePath);
                }
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                if (callBack != null) {
                    callBack.onFailure(i, i1, i2);
                }
            }
        });
    }
}
