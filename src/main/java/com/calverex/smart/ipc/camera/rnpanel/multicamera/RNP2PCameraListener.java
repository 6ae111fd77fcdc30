/*
 * Bridges one P2P camera's events to a React Native panel for one device. When the session status
 * changes, it reports a connect failure, clears the request, play and playback flags in the shared
 * RNConnectConfig, disconnects the camera and marks the device as not playing. For each decoded
 * frame that comes with frame info, it may take a one-time silent snapshot for non-cloud playback
 * and record the preview outflow tracking event. For frames of type -1 it then sends a
 * "video_timestamp" event to JavaScript on the UI thread.
 */
package com.calverex.smart.ipc.camera.rnpanel.multicamera;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.model.ThingCameraObjectManager;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

import java.nio.ByteBuffer;

public class RNP2PCameraListener extends AbsP2pCameraListener {

    /**
     * Shared with whoever built this listener; this class both reads and clears its flags, so the
     * owner sees the state changes.
     */
    private RNConnectConfig config;
    private IThingSmartCameraP2P mP2PCamera;
    private String devId;
    private ReactApplicationContext context;
    /**
     * Identity hash of the camera object, passed with every CameraEventSender event so that events
     * from different camera objects for the same devId can be told apart.
     */
    private int cameraHashCode;
    private AbsCameraEventReportService eventReportService;

    public RNP2PCameraListener(ReactApplicationContext context, IThingSmartCameraP2P mP2PCamera, String devId, RNConnectConfig config) {
        this.context = context;
        this.mP2PCamera = mP2PCamera;
        this.devId = devId;
        this.config = config;
        this.cameraHashCode = System.identityHashCode(mP2PCamera);
        // Looked up once at construction and may be null; the frame callback checks it before each
        // use.
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int errorId) {
        // The failure event goes out before the null check, so it is reported even when no camera
        // object was given; errorId is sent as its decimal string.
        CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.SESSION, CameraNotifyModel.SUB_ACTION.START, String.valueOf(errorId), "connect failure", cameraHashCode);
        if (mP2PCamera == null) {
            return;
        }
        // All three flags are cleared so the config no longer reports a request, live play or
        // playback in progress once the session has dropped.
        config.setRequesting(false);
        config.setPlaying(false);
        config.setPlaybacking(false);
        mP2PCamera.disconnect(null);
        ThingCameraObjectManager.getInstance().updatePlayStatus(devId, false);
    }

    /**
     * Emits through React Native's DeviceEventEmitter; params may be null, and a null context only
     * logs and drops the event.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        if (reactContext == null) {
            L.i("RNMultiCameraImpl", "reactContext==null");
            return;
        }
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Empty on purpose: frames that arrive through this raw-buffer overload produce no snapshot,
     * tracking or JS event.
     */
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer pYuvFrame, ByteBuffer pYuvFrameU, ByteBuffer pYuvFrameV, int videoWidth, int videoHeight, int yFrameSize, int uvFrameSize, long timeStamp, long decoderTag, long ext, Object camera) {

    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer pFrameY, ByteBuffer pFrameU, ByteBuffer pFrameV, ThingVideoFrameInfo frameInfo, Object camera) {
        // The snapshot is one-shot: clearing defaultSnap right after the call means later frames
        // skip it until the owner sets the flag again.
        if (!config.getCloud() && mP2PCamera != null && devId != null) {
            if (config.isDefaultSnap()) {
                mP2PCamera.snapshotSilence(IPCCameraUtils.silenceSnapshotPath(devId), "thing_camera.jpg");
                config.setDefaultSnap(false);
            }
        }
        if (null != eventReportService) {
            // The outflow event is tracked only while either the start or the return event is
            // still pending in the report service.
            if (eventReportService.containsEvent("device RN Preview outflow time")
                    || eventReportService.containsEvent("return device RN Preview outflow time")) {
                eventReportService.trackEventOut(TrackEventOut.create(devId, "device RN Preview outflow time", "return device RN Preview outflow time"));
            }
        }
        // The current Activity is needed because the JS event is posted through its runOnUiThread;
        // with no Activity, nothing below runs, including the success event.
        if (context != null && context.getCurrentActivity() != null && frameInfo != null) {
            // only frames of type -1 are reported
            if (frameInfo.getType() != -1) return;
            // This success event is sent on the decoder callback thread, before the hop to the UI
            // thread.
            CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.VIDEO_INFO, frameInfo.getTimeStamp(), cameraHashCode);
            // The lambda captures frameInfo and reads its fields later on the UI thread. The
            // timestamp is sent as a string, while width, height and codecId are sent as ints.
            context.getCurrentActivity().runOnUiThread(() -> {
                WritableMap nativeParams = Arguments.createMap();
                nativeParams.putString("timestamp", String.valueOf(frameInfo.getTimeStamp()));
                nativeParams.putInt("width", frameInfo.getWidth());
                nativeParams.putInt("height", frameInfo.getHeight());
                nativeParams.putInt("codecId", frameInfo.getCodecId());
                nativeParams.putString("devId", devId);
                L.d("RNP2PCameraListener", frameInfo.toString());
                sendEvent(context, "video_timestamp", nativeParams);
            });
        }
    }
}
