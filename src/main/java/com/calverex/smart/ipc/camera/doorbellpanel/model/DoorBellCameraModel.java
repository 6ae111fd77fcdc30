package com.calverex.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The doorbell panel's camera: connect, live view (HD or SD), sound, talk, snapshot and local recording over the
 * SDK's P2P camera, the battery and Wi-Fi signal over its data points. Results reach the page's presenter as handler
 * messages (the MSG_ constants; arg1 0 success, 1 failure). The panel's control board works on the same camera: the
 * model of an open panel is found by its device id ({@link #opened}).
 */
public class DoorBellCameraModel extends BaseCameraModel {
    public static final int MSG_CONNECT = 2033;
    public static final int MSG_PLAY = 2041;
    public static final int MSG_MUTE = 2024;
    public static final int MSG_TALK = 2022;
    public static final int MSG_CLARITY = 2054;
    public static final int MSG_SNAPSHOT = 2017;
    public static final int MSG_RECORD_START = 2018;
    public static final int MSG_RECORD_STOP = 2019;
    public static final int MSG_WIFI_SIGNAL = 2070;

    /** HD and SD clarity of the live stream. */
    public static final int CLARITY_HD = 4;
    public static final int CLARITY_SD = 2;

    private static final Map<String, DoorBellCameraModel> OPENED = new ConcurrentHashMap<>();

    private int clarity = CLARITY_HD;
    private boolean playing;
    private boolean talking;

    public DoorBellCameraModel(Context context, String devId, boolean wakeUpFromPush, SafeHandler handler) {
        super(context, devId, handler);
        if (mThingSmartCamera != null) {
            // a doorbell opened from its call push is awake already
            mThingSmartCamera.setIgnoreAwaking(wakeUpFromPush);
            OPENED.put(devId, this);
        }
    }

    /** The model of the doorbell panel open on devId, or null. */
    public static DoorBellCameraModel opened(String devId) {
        return devId == null ? null : OPENED.get(devId);
    }

    /** Messages the handler: what the callback hears (arg1 0 with the data, 1 with the error code). */
    private OperationDelegateCallBack answerTo(int what) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(what, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(what, 1, errCode));
            }
        };
    }

    public void connect() {
        mThingSmartCamera.connect(getDevId(), answerTo(MSG_CONNECT));
    }

    public void disconnect() {
        playing = false;
        talking = false;
        mThingSmartCamera.disconnect(null);
    }

    public void generateMonitor(Object view) {
        mThingSmartCamera.generateCameraView(view);
    }

    public void startPlay() {
        mThingSmartCamera.startPreview(clarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playing = true;
                mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAY, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                playing = false;
                mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAY, 1, errCode));
            }
        });
    }

    public void stopPlay() {
        playing = false;
        talking = false;
        mThingSmartCamera.stopPreview(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isHD() {
        return clarity == CLARITY_HD;
    }

    /** Plays the stream again in the other clarity; MSG_CLARITY tells when it plays. */
    public void shiftClarity() {
        clarity = isHD() ? CLARITY_SD : CLARITY_HD;
        mThingSmartCamera.startPreview(clarity, answerTo(MSG_CLARITY));
    }

    public boolean isMuting() {
        return mThingSmartCamera.getMute(ICameraP2P.PLAYMODE.LIVE) == 1;
    }

    public void setMute(boolean mute) {
        mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.LIVE, mute ? 1 : 0, answerTo(MSG_MUTE));
    }

    public boolean isTalking() {
        return talking;
    }

    public void startTalk() {
        mThingSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                talking = true;
                mHandler.sendMessage(MessageUtil.getMessage(MSG_TALK, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_TALK, 1, errCode));
            }
        });
    }

    public void stopTalk() {
        talking = false;
        mThingSmartCamera.stopAudioTalk(answerTo(MSG_TALK));
    }

    /** A picture of the live stream into the camera's album folder; the callback gets its path. */
    public void snapshot(OperationDelegateCallBack callBack) {
        mThingSmartCamera.snapshot(IPCCameraUtils.recordSnapshotPath(getDevId()), mContext, ICameraP2P.PLAYMODE.LIVE, callBack);
    }

    public boolean isRecording() {
        return mThingSmartCamera != null && mThingSmartCamera.isRecording();
    }

    /** Records the live stream into the camera's album folder of clips. */
    public void startRecord(OperationDelegateCallBack callBack) {
        mThingSmartCamera.startRecordLocalMp4(IPCCameraUtils.recordPath(getDevId()), mContext, callBack);
    }

    public void stopRecord(OperationDelegateCallBack callBack) {
        mThingSmartCamera.stopRecordLocalMp4(callBack);
    }

    public boolean isSupportElectric() {
        return mMQTTCamera != null && mMQTTCamera.isSupportElectric();
    }

    public int getElectricValue() {
        return mMQTTCamera.getElectricValue();
    }

    /** Asks the doorbell for its Wi-Fi signal; MSG_WIFI_SIGNAL brings it. */
    public void requestWifiSignal() {
        if (mMQTTCamera != null) {
            mMQTTCamera.requestWifiSignal();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.WIFI_SIGNAL && isFont
                && getDevId().equals(cameraNotifyModel.getDevId()) && cameraNotifyModel.getStatus() == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(MSG_WIFI_SIGNAL, 0, cameraNotifyModel.getObj()));
        }
    }

    @Override
    public void onDestroy() {
        OPENED.remove(getDevId(), this);
        super.onDestroy();
    }
}
