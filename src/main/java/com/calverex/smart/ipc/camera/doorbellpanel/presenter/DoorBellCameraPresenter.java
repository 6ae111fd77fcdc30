/*
 * Turns the live page's events into calls on its doorbell model, and turns the model's handler
 * messages into view updates. Reaching a picture runs as an online check, a connect when the
 * session is down, then play once MSG_CONNECT finds it up. MSG_PLAY ends the wait and refreshes
 * the sound and clarity buttons and the Wi-Fi signal. Two flags keep duplicate requests out: one
 * while a stream start is pending, one while a clarity change is pending. onPause ends recording
 * and the stream, and usually the session, so onResume starts over.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorBellCameraModel;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Drives the doorbell's live page: an online doorbell is connected and its live stream played (the loading view
 * says which step it is at, an error offers a retry), the sound and clarity buttons, talking from full screen, the
 * battery and Wi-Fi signal, full screen on a landscape turn. Leaving the page stops the stream and drops the
 * connection unless the page asked to keep it (the playback or settings page in front).
 */
public class DoorBellCameraPresenter extends BasePresenter {
    private final IDoorBellCameraView mView;
    private final DoorBellCameraModel mModel;
    /**
     * Set through setKeepConnect and read only in onPause.
     */
    private boolean keepConnect;
    private boolean allScreen;
    /**
     * True from the startPlay request until MSG_PLAY, a connect failure or onPause; while it is
     * set, play does nothing.
     */
    private boolean startingPlay;
    /**
     * True from a clarity request until any MSG_CLARITY arrives, whatever that message's arg1.
     */
    private boolean shiftingClarity;

    public DoorBellCameraPresenter(Context context, String devId, boolean isWakeUpFromPush, IDoorBellCameraView view) {
        super(context);
        mView = view;
        mModel = new DoorBellCameraModel(context, devId, isWakeUpFromPush, mHandler);
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    public String getDeviceId() {
        return mModel.getDevId();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void generateMonitor(Object view) {
        mModel.generateMonitor(view);
    }

    public void generateCameraView(Object view) {
        // Does the same as generateMonitor.
        mModel.generateMonitor(view);
    }

    /** An offline doorbell shows so; an online one is connected, or played at once when it is. */
    private void checkDeviceOnline() {
        if (!mModel.inOnline()) {
            mView.noDeviceOnline();
        } else if (mModel.isConnect()) {
            play();
        } else {
            connect();
        }
    }

    public void connect() {
        mView.startVideoLoading(0, mContext.getString(R.string.ipc_errmsg_stream_connect));
        mModel.connect();
    }

    private void play() {
        // For example, a second MSG_CONNECT while a start is pending, or a resume while playing,
        // sends no second startPlay.
        if (startingPlay || mModel.isPlaying()) {
            return;
        }
        startingPlay = true;
        mView.startVideoLoading(0, mContext.getString(R.string.ipc_status_stream));
        mModel.startPlay();
    }

    public void doRetry() {
        // Retry repeats the whole check, so an offline doorbell shows as offline again rather than
        // being connected.
        checkDeviceOnline();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DoorBellCameraModel.MSG_CONNECT:
                // the session's own reports come here too: what counts is whether it is up now
                if (mModel.isConnect()) {
                    play();
                } else if (msg.arg1 == 1) {
                    // Clearing the flag lets a later retry start playback.
                    startingPlay = false;
                    mView.showNoPreviewUI(mContext.getString(R.string.ipc_errmsg_stream_connectfail));
                }
                break;
            case DoorBellCameraModel.MSG_PLAY:
                startingPlay = false;
                if (msg.arg1 == 0) {
                    mView.showPreviewUI();
                    // The mute button takes 2 when muted and 1 otherwise; the clarity button
                    // follows the model's HD state.
                    mView.setBtMuteStatus(mModel.isMuting() ? 2 : 1);
                    mView.updateMonitorQualityBt(mModel.isHD());
                    // The signal is only requested here; it arrives later as MSG_WIFI_SIGNAL.
                    displayWifi();
                } else {
                    mView.showNoPreviewUI(mContext.getString(R.string.ipc_status_stream_failed));
                }
                break;
            case DoorBellCameraModel.MSG_CLARITY:
                shiftingClarity = false;
                mView.updateMonitorQualityBt(mModel.isHD());
                break;
            case DoorBellCameraModel.MSG_MUTE:
                mView.setBtMuteStatus(mModel.isMuting() ? 2 : 1);
                break;
            case DoorBellCameraModel.MSG_TALK:
                mView.setBtTalkbackStatus(mModel.isTalking() ? 2 : 1);
                break;
            case DoorBellCameraModel.MSG_WIFI_SIGNAL:
                // The null check passes a missing value on as null; String.valueOf would turn it
                // into the text "null".
                mView.updateWifiSignal(msg.obj == null ? null : String.valueOf(msg.obj));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void displayElectricView() {
        if (mModel.isSupportElectric()) {
            int value = mModel.getElectricValue();
            // The level is shown both as text and as a number: 80 gives "80%" and 80.
            mView.showElectricView(R.string.ipc_electric_title, value + "%", value);
        } else {
            mView.hideElectricView();
        }
    }

    public void displayWifi() {
        mModel.requestWifiSignal();
    }

    public boolean isAllScreenStatus() {
        return allScreen;
    }

    /** The clarity may change while the stream plays and no change is under way. */
    public boolean isClickClarity() {
        // Both must hold, so a tap with no stream, or during a pending change, is refused.
        return mModel.isPlaying() && !shiftingClarity;
    }

    public void monitorQualityShift() {
        shiftingClarity = true;
        mModel.shiftClarity();
    }

    public void muteClick() {
        mModel.setMute(!mModel.isMuting());
    }

    public void talkBackClick() {
        if (mModel.isTalking()) {
            mModel.stopTalk();
        } else {
            mModel.startTalk();
        }
    }

    public boolean isRecording() {
        return mModel.isRecording();
    }

    public void stopVideoRecord() {
        if (mModel.isRecording()) {
            // With no callback, the view's timer is stopped here at once instead of on a result.
            mModel.stopRecord(null);
            mView.stopRecordRefresh();
        }
    }

    public void setKeepConnect(boolean keep) {
        keepConnect = keep;
    }

    public void videoViewClick() {
        if (allScreen) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only landscape counts as full screen, and videoViewClick toggles the toolbar only then.
        allScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (allScreen) {
            mView.fullScreen();
        } else {
            mView.portraitScreen();
        }
    }

    public void onResume() {
        mModel.onResume();
        checkDeviceOnline();
    }

    public void onPause() {
        // Recording ends before the stream it reads from is stopped.
        stopVideoRecord();
        // Cleared so that a start still pending at pause cannot block play after resume.
        startingPlay = false;
        mModel.stopPlay();
        if (!keepConnect) {
            mModel.disconnect();
        }
        mModel.onPause();
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
