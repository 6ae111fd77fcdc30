/*
 * Extends the middleware camera P2P with app-level behaviour. Before connecting, it wakes battery
 * devices that support "wireless_awake". It drops the connection when the app goes to the
 * background, unless a float window is playing. It ignores disconnects while the UI service asks
 * to keep the link alive. It encrypts silent snapshots and registers finished MP4 recordings with
 * the album. createCameraP2P routes through CameraP2pManager, so all instances for one
 * provider/device pair share a single underlying ICameraP2P.
 */
package com.calverex.smart.camera.biz.impl;

import android.app.Activity;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.camera.utils.chaos.CRC32;
import com.calverex.smart.camera.utils.chaos.IntToButeArray;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;

public class InternalThingSmartCameraP2P extends ThingSmartCameraP2P {
    private static final String TAG = "InternalThingSmartCameraP2P";

    /**
     * Set by setIgnoreAwaking. Only the provider 3 wake path reads it.
     */
    private boolean ignoreAwaking = false;

    // Held here so the weakly registered callback lives as long as this instance.
    private IPCEventCallback<Object> foregroundCallback;

    public InternalThingSmartCameraP2P(int sdkProvider, String devId, Activity activity) {
        super(sdkProvider, devId);
        AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
        if (null != cameraUiService) {
            // Acts only on a background transition while isConnecting() is true. Foreground events
            // and idle connections are left alone.
            foregroundCallback = (IPCEventCallback<Object>) event -> {
                if(event instanceof ForeGroundStatusModel){
                    if(!((ForeGroundStatusModel) event).isForeground()&&isConnecting()){
                        AbsCameraFloatWindowService floatWindowService = (AbsCameraFloatWindowService)MicroContext.findServiceByInterface(AbsCameraFloatWindowService.class.getName());
                        //悬浮窗播放中，不需要停止视频
                        if (floatWindowService != null && floatWindowService.isPlayInFloatWindow(devId)) return;
                        // Calling super here skips this class's own disconnect override, so the
                        // keep-alive check cannot block the background disconnect.
                        super.disconnect(null);
                    }
                }
            };
            // With no UI service, no callback is registered and backgrounding never disconnects.
            cameraUiService.addWeakCallback(new WeakReference<>(foregroundCallback));
        }

    }

    @Override
    public void clearReferenceCount() {
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack operationDelegateCallBack) {
        DeviceBean dev = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // Falls back to a plain connect when the device is unknown, there is no DP helper, or the
        // device lacks the "wireless_awake" DP.
        if (dev == null || getDpHelper() == null || !getDpHelper().querySupportByDPCode("wireless_awake")) {
            super.connect(devId, operationDelegateCallBack);
            return;
        }

        int sdkProvider = CameraConstant.getSdkProvider(dev);
        L.i(TAG, "IPC wireless_awake sdkProvider =" + sdkProvider);
        // Provider 3 wakes through a DP publish, and provider 2 through a checksum message. Any
        // other provider skips waking but still connects below.
        if (sdkProvider == 3) {
            if (!ignoreAwaking) {
                getDpHelper().publishDps("wireless_awake", true, null);
            }
        } else if (2 == sdkProvider && dev.getLocalKey() != null) {
            // The payload is the CRC32 of the local key's bytes turned into a byte array. The
            // topic is "m/w/" plus the device id, for example "m/w/abc" for device "abc".
            int check = CRC32.getChecksum(dev.getLocalKey().getBytes());
            String topic = "m/w/" + devId;
            byte[] payload = IntToButeArray.intToByteArray(check);
            ThingIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(topic, payload);
        }
        // Connect follows the wake publish immediately and does not wait for it. The DP publish is
        // sent with a null callback.
        super.connect(devId, operationDelegateCallBack);

    }

    @Override
    public Object createCameraP2P(int provider, String id) {
        L.i(TAG, "createCameraP2P, provider: " + provider + ", devId: " + id);
        // The result can be null if the holder is missing after the lookup.
        ICameraP2P p2p = CameraP2pManager.getInstance().get(provider, id);
        L.i(TAG, "createCameraP2P, iCameraP2P: " + p2p);
        return p2p;
    }

    @Override
    public void disconnect(OperationDelegateCallBack operationDelegateCallBack) {
        AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
        // When the UI service asks to keep the connection alive, the call returns without
        // disconnecting and the callback is never invoked.
        if (cameraUiService != null && cameraUiService.isNeedKeepConnectAlive(devId)) {
            L.i(TAG, "supportRealConnect, ignore disconnect");
            return;
        }
        super.disconnect(operationDelegateCallBack);
    }

    @Override
    public void disconnect(boolean ignoreSupportRealConnect, OperationDelegateCallBack operationDelegateCallBack) {
        // Passing true bypasses the keep-alive check and forces the parent disconnect.
        if (!ignoreSupportRealConnect) {
            AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
            if (cameraUiService != null && cameraUiService.isNeedKeepConnectAlive(devId)) {
                L.i(TAG, "supportRealConnect, ignore disconnect");
                return;
            }
        }
        super.disconnect(ignoreSupportRealConnect, operationDelegateCallBack);
    }

    @Override
    public void setIgnoreAwaking(boolean status) {
        ignoreAwaking = status;
    }

    @Override
    public void snapshotSilence(String path, String name) {
        int ret = super.snapshotSilenceV2(path, name);
        // Only a non-negative snapshot result goes on to encryption and cache eviction.
        if (ret >= 0) {
            // The path is a plain concatenation, so path must end with a separator, as in
            // "/sdcard/a/" + "b.jpg".
            String pictureFullPath = path + name;
            ImageEncryptionUtil.encryptImage(AppUtils.getContext(), ImageEncryptionUtil.getK(devId), pictureFullPath);
            // The cached image at that path is evicted so a later load reads the encrypted file
            // now on disk.
            FrescoUtils.evictFromCache(pictureFullPath);
        }
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        super.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                // The album notification runs even when callBack is null. The path it returns
                // replaces the recorder's path in the result.
                String filePath = new MediaScannerUtils(ThingSdk.getApplication()).notifyAlbum(s, "video/mp4");
                if (callBack != null) {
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
