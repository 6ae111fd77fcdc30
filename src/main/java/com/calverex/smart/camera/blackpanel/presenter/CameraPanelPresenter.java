/*
 * Drives a camera panel screen. View actions are passed to a CameraPanelModel, which is built
 * around this presenter's inherited mHandler, and the model's replies come back as Messages that
 * handleMessage turns into view callbacks. Connecting runs through connect or reconnect to
 * toConnect, then model.connect, then message 2033 into handleConnect, which starts preview and
 * restores mute. The flags isAddPoint, muteNoToast and needConnect are set by action methods and
 * change how later messages or onPause behave. When an event report service is found, a preview
 * timing event starts at construction or resume; message 2111 reports it, and pause or a failed
 * preview removes it.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.calverex.smart.camera.blackpanel.model.CameraPanelModel;
import com.calverex.smart.camera.blackpanel.model.ICameraPanelModel;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelView;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

public class CameraPanelPresenter extends BasePresenter implements ICameraPanelPresenter {
    private static final String TAG = "CameraPanelPresenter";
    /**
     * Limit checked by reconnect. connect() resets reconnectCount to 0, so with a value of 1 each
     * connect() allows one automatic retry.
     */
    private static final int MAX_RECONNECT_COUNT = 1;
    private final Context mContext;
    private final String mDevId;
    private final ICameraPanelView mView;
    private final ICameraPanelModel mModel;
    //screen orientation status
    private boolean isPortrait = true;
    /**
     * When true, a failed mute message (2024 with nonzero arg1) is ignored instead of calling
     * setMuteFail. onPause and onResume set it; switchMute and stopSingleSpeaking clear it.
     */
    private boolean muteNoToast = false;
    /**
     * Set by keepConnect. If it is true when onPause runs, that pause skips its disconnect and
     * clears the flag, so it covers one pause only.
     */
    private boolean needConnect;
    /**
     * Picks the handler for snapshot result message 2017: point callback when true, plain snapshot
     * callback when false. addSnapshotPoint sets it; snapshot, startRecord and handleMsgAddPoint
     * clear it.
     */
    private boolean isAddPoint;
    //reconnect flag
    private boolean isReconnect;
    //reconnect count
    private int reconnectCount;
    /**
     * Stays null if the micro service manager has no implementation, so every use checks for null
     * first.
     */
    private AbsCameraEventReportService eventReportService;
    /**
     * Makes only the first 2080 message after construction or onDestroy take a silent snapshot.
     */
    private boolean isDefaultSnap = true;

    /**
     * Read once from the model's isNotSupportOSDByDevice. showVideoOsd sends the time overlay only
     * when it is true.
     */
    private final boolean showOsd;

    public CameraPanelPresenter(Context context, String devId, ICameraPanelView view) {
        super(context);
        mDevId = devId;

        // Lookup is by interface class name; the cast assumes any service found implements
        // AbsCameraEventReportService.
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().
                findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (eventReportService != null) {
            // Starts the preview timing event that message 2111 later reports through
            // trackEventOut.
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "device Preview outflow time"));

        }
        mContext = context;
        mView = view;
        // The model reports results by posting Messages to mHandler, and those arrive in
        // handleMessage below.
        mModel = new CameraPanelModel(context, mHandler, devId);
        // The model calls back here when a connection drops; reconnect decides whether another
        // attempt is allowed.
        mModel.setReConnectOnListener(() -> reconnect());

        checkCameraVersion();

        showOsd = mModel.isNotSupportOSDByDevice();
    }

    /**
     * Removes the timing event under its start name and its return name. Called from onPause, from
     * a failed preview, and from connect messages whose arg1 is 1.
     */
    private void clearTrack() {
        if (null != eventReportService) {
            eventReportService.removeTrackEvent("device Preview outflow time", "return device Preview outflow time");
        }
    }

    @Override
    public void addSnapshotPoint() {
        // action - snapshot
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            String snapshotPath = IPCCameraUtils.recordSnapshotPath(mModel.getDevId());
            mModel.snapShot(snapshotPath);
        }
        isAddPoint = true;
    }

    @Override
    public void bindMonitor(Object monitor) {
        mModel.bindMonitor(monitor);
    }

    @Override
    public void checkCameraVersion() {
        // support version check
        if (mModel.isShare() || !mModel.inOnline()) {
            return;
        }
        OTAManagerUtils.checkUpgradeFirmware(mContext, mModel.getDevId());
    }

    @Override
    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public void checkDeviceOnline() {
        if (mModel.inOnline()) {
            initCamera();
        } else {
            mView.onDeviceOffline();
        }
    }

    @Override
    public void connect() {
        L.d(TAG, "connect --------------");
        isReconnect = false;
        reconnectCount = 0;
        toConnect();
    }

    @Override
    public void disconnect() {
        if (mView.isPlayInFloatWindow(mModel.getDevId())) {
            return;
        }
        mModel.disconnect();
    }

    @Override
    public void displayWifi() {
        mModel.requestWifiSignal();
    }

    @Override
    public void enableDeviceSleep(boolean open) {
        mModel.enableDeviceSleep(open);
    }

    @Override
    public int getCurrentVideoClarity() {
        return mModel.getCurrentVideoClarity();
    }

    @Override
    public int getElectricValue() {
        // Returns the battery value only when the electric mode parses to 0. Example: electricity
        // 57 with mode 0 returns 57; mode 1, or a mode that is not numeric and throws, returns -1.
        try {
            int resultValue = (int) mModel.getWirelessElectricity();
            int mode = Integer.parseInt(String.valueOf(mModel.getElectricMode()));
            if (mode == 0) {
                return resultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public float getMaxScaleFactor() {
        return mModel.getMaxScaleFactor();
    }

    @Override
    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    @Override
    public float getVideoAspectRadio() {
        return mModel.getVideoAspectRadio();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dispatches on msg.what, and codes not listed are ignored here. Every message is still
        // passed to super.handleMessage, whose result is returned.
        switch (msg.what) {
            // Code 1999 carries no payload, so the wifi display is cleared with null.
            case 1999:
                updateWifiSignalCallback(null);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            case 2017:
                // Snapshots and snapshot points share code 2017, so the current isAddPoint value
                // decides which view callback receives it.
                if (isAddPoint) {
                    handleMsgAddPoint(msg);
                } else {
                    handleMsgSnapShot(msg);
                }
                break;
            case 2019:
                mView.onRecordBegin();
                break;
            case 2018:
                mView.onRecordFail(0);
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2022:
                handleSpeak(true);
                break;
            case 2021:
                handleSpeak(false);
                mView.startTalkFail();
                break;
            case 2023:
                handleSpeak(false);
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2034:
                mView.doRetry();
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2090:
                handleGetMute(msg);
                break;
            case 2029:
                mView.onRecordFail(1);
                break;
            case 3010:
                versionCheckSuccessCallback(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2070:
                mView.onDeviceUpdate();
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2094:
                handleCallMode(msg);
                break;
            case 2005:
                handleAlertSiren(msg);
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            // Reports the preview timing event that was started in the constructor or in onResume.
            case 2111:
                if (null != eventReportService) {
                    eventReportService.trackEventOut(TrackEventOut.create(mDevId,
                            "return device Preview outflow time", "device Preview outflow time"));
                }
                break;
            default:
        }
        return super.handleMessage(msg);
    }

    private void handleAlertSiren(Message msg) {
        // The payload is a Result whose obj is a Boolean siren state; a missing Result or obj is
        // ignored.
        Result message = (Result) msg.obj;
        if (null == message || null == message.obj) {
            return;
        }
        mView.updateAlertSirenState((Boolean) message.obj);
    }

    private void handleCallMode(Message msg) {
        int mode = (int) msg.obj;
        mView.onCallModeChanged(mode);
    }

    private void handleSleep(Message msg) {
        Result message = (Result) msg.obj;
        // Not sleeping goes back through checkDeviceOnline, which either resumes preview or
        // connects. Sleeping stops recording with the no-callback variant, then disconnects only
        // when a connection exists.
        if (null != message && null != message.obj) {
            boolean sleeping = (boolean) message.obj;
            if (!sleeping) {
                checkDeviceOnline();
            } else {
                mView.stopRecordRefresh();
                mView.onDeviceSleep();
                if (mModel.isRecording()) {
                    mModel.stopVideoRecordWithoutCallback();
                }
                if (mModel.isConnect()) {
                    disconnect();
                }
            }
        }
    }

    private void handleClarity(Message msg) {
        // arg1 0 means success, and obj then holds the new clarity as an int; a failure reports
        // clarity 0.
        boolean musicSuccess = msg.arg1 == 0;
        mView.setClarityCallback(musicSuccess, musicSuccess ? (int) msg.obj : 0);
    }

    private void handlePlayMonitor(Message msg) {
        // arg1 0 is success: the view is told and a wifi signal reading is requested. A failure
        // drops the timing event.
        if (msg.arg1 == 0) {
            L.d(TAG, "payMonitor success");
            mView.onPreviewCallback(true);
            displayWifi();
        } else {
            L.d(TAG, "payMonitor failure");
            mView.onPreviewCallback(false);
            clearTrack();
        }
    }

    private void versionCheckSuccessCallback(Message msg) {
        Result result = (Result) msg.obj;
        // Assumes msg.obj is a non-null Result; only a bean with upgradeStatus 1 reaches the view.
        UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) result.obj;
        if (upgradeInfoBean == null) {
            return;
        }
        if (upgradeInfoBean.getUpgradeStatus() == 1) {
            String version = upgradeInfoBean.getVersion();
            mView.versionCheckSuccessCallback(version, upgradeInfoBean);
        }

    }

    private void handleMute(Message msg) {
        // On success obj holds the mute status int; a failure reaches the view only while
        // muteNoToast is false.
        if (msg.arg1 == 0) {
            int muteStatus = (int) msg.obj;
            mView.onMuteChanged(muteStatus);
        } else {
            if (muteNoToast) {
                return;
            }
            mView.setMuteFail();
        }
    }

    private void handleMsgAddPoint(Message msg) {
        boolean musicSuccess = msg.arg1 == 0;
        mView.snapshotPointCallback(musicSuccess, musicSuccess ? (String) msg.obj : null);
        // Cleared after one result, so later 2017 messages go to the plain snapshot callback
        // unless addSnapshotPoint runs again.
        isAddPoint = false;
    }


    private void handleMsgSnapShot(Message msg) {
        boolean success = msg.arg1 == 0;
        mView.snapshotCallBack(success, success ? (String) msg.obj : null);
    }

    private void handleCloudVideoInfo(Message msg) {
        // The silent snapshot is taken on the first 2080 message only; onDestroy rearms it.
        if (isDefaultSnap) {
            isDefaultSnap = false;
            snapshotSilence();
        }
        showVideoOsd(msg.obj);
    }

    @Override
    public boolean isDeviceOnline() {
        return mModel.inOnline();
    }

    @Override
    public boolean isDeviceSleep() {
        return mModel.isDeviceSleep();
    }

    @Override
    public boolean isDoubleTalking() {
        // True only while talking and the model's call mode is 2.
        return mModel.isTalking() && mModel.getCallMode() == 2;
    }

    @Override
    public boolean isEnableClarity() {
        // Video number -1 or 1 disables clarity switching; for example 2 returns true and 1
        // returns false.
        int lastClarity = mModel.getVideoNum();
        return lastClarity != -1 && lastClarity != 1;
    }

    @Override
    public boolean isMuting() {
        return mModel.isMuting();
    }

    @Override
    public boolean isNotShare() {
        return !mModel.isShare();
    }

    @Override
    public boolean isOpenAlertSiren() {
        return mModel.isOpenAlertSiren();
    }

    @Override
    public boolean isPlaying() {
        return mModel.isPreview();
    }

    @Override
    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public boolean isReconnect() {
        return isReconnect;
    }

    @Override
    public boolean isRecording() {
        return mModel.isRecording();
    }

    @Override
    public boolean isSupportAlertSiren() {
        return mModel.isSupportAlertSiren();
    }

    @Override
    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    @Override
    public boolean isSupportScaleButton() {
        return mModel.isSupportScaleButton();
    }

    @Override
    public boolean isSupportSleep() {
        return mModel.isSupportSleep();
    }

    @Override
    public boolean isTalking() {
        return mModel.isTalking();
    }

    @Override
    public void keepConnect(boolean con) {
        // When the SDK provider is 3, needConnect becomes true whatever con is. For other
        // providers it follows con: keepConnect(false) clears it and keepConnect(true) sets it.
        if (mModel.getSdkProvider() != 3) {
            if (!con) {
                needConnect = false;
                return;
            }
        }
        needConnect = true;
    }

    @Override
    public void onDestroy() {
        // Rearms the one-time silent snapshot. The message purge also drops any toConnect runnable
        // that reconnect posted and has not yet run.
        isDefaultSnap = true;
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // stop record
        muteNoToast = true;
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        // stop talk
        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        snapshotSilence();
        if (mView.isPlayInFloatWindow(mModel.getDevId())) {
            //ignore
        } else {
            mModel.stopPreview();
            onPauseMute();
        }
        mModel.onPause();
        // needConnect spares this one pause from disconnecting and is consumed. disconnect itself
        // also returns early while the float window plays this device.
        if (!needConnect) {
            disconnect();
        } else {
            needConnect = false;
        }
        clearTrack();
    }

    @Override
    public void onPauseMute() {
        if (!mModel.isMuting()) {
            mModel.setPauseMute();
        }
    }

    @Override
    public void onResume() {
        // The return timing starts only when the start event from construction is no longer
        // pending, so both are never tracked at once.
        if ((null != eventReportService) && (!eventReportService.containsEvent("device Preview outflow time"))) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "return device Preview outflow time"));
        }
        muteNoToast = true;
        mModel.onResume();
        checkDeviceOnline();
        // Reads the stored call mode with a default of -1 and reports it with talking set to
        // false.
        int value = new SharedPreferencesUtil(mContext, mDevId).getIntValue("callmode", -1);
        mView.onTalkStatusChanged(false, value);
    }

    @Override
    public void onResumeMute() {
        mModel.setResumeMute();
    }

    @Override
    public void requestAlertSiren(boolean open) {
        mModel.requestAlertSiren(open);
    }

    @Override
    public void setPauseMute() {
        mModel.setPauseMute();
    }

    @Override
    public void setPointDirection(PTZDirection ptzDirction) {
        mModel.startPtz(ptzDirction);
    }

    @Override
    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    @Override
    public boolean snapshot() {
        boolean result = false;
        // Clears isAddPoint so this snapshot's 2017 result goes to snapshotCallBack. Returns true
        // only when the permission check passed and the snapshot was requested.
        isAddPoint = false;
        // action - snapshot & pre get permission with external
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10)) {
            String snapshotPath = IPCCameraUtils.recordSnapshotPath(mModel.getDevId());
            mModel.snapShot(snapshotPath);
            result = true;
        }
        return result;
    }

    @Override
    public void startRecord() {
        isAddPoint = false;
        // action - video record with external permission
        if (PermissionUtils.requestPermission(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10)) {
            // Works as a toggle: it stops a running recording, or starts one in the device's
            // record path named by the current time in milliseconds.
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String recordPath = IPCCameraUtils.recordPath(mModel.getDevId());
                mModel.startVideoRecord(recordPath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    @Override
    public boolean startSingeSpeaking() {
        // Stops talk when already talking and returns false in that case. Otherwise, after
        // RECORD_AUDIO is granted (request code 11), talk starts and switchMute is called for call
        // mode 1 while not muting, or for mode 2 while muting. Returns true only when talk
        // started.
        if (mModel.isTalking()) { // stop talk
            mModel.stopTalk();
        } else { // start
            if (PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11)) {
                mModel.startTalk();
                if (mModel.getCallMode() == 1 && !mModel.isMuting()) {
                    mModel.switchMute();
                } else if (mModel.getCallMode() == 2 && mModel.isMuting()) {
                    mModel.switchMute();
                }
                return true;
            } else {
                // With the permission denied, the view stops speaking without changing mute and
                // the permission is requested again.
                mView.stopSingleSpeakingWithOutMute();
                PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
            }
        }
        return false;
    }

    @Override
    public void stopPlay() {
        mModel.stopPreview();
    }

    @Override
    public void stopPTZ() {
        mModel.stopPtz();
    }

    @Override
    public void stopSingleSpeaking() {
        muteNoToast = false;
        // Only call mode 1 acts: talk stops if running and mute is set to 0; other modes only
        // clear muteNoToast.
        if (mModel.getCallMode() == 1) {
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            mModel.setMute(0);
        }
    }

    @Override
    public void stopTalk() {
        mModel.stopTalk();
    }

    @Override
    public void stopVideoRecord() {
        mModel.stopVideoRecord();
    }

    @Override
    public void switchClarity() {
        int currentIpcQuality = mModel.getCurrentVideoClarity();
        // Alternates between two values: 4 becomes 2, and any other value becomes 4, for example 2
        // to 4 or 3 to 4.
        int clarity = (currentIpcQuality == 4) ? 2 : 4;
        mModel.setVideoClarity(clarity);
    }

    @Override
    public void switchMute() {
        muteNoToast = false;
        // In call mode 1, talk is stopped before switching mute if the device is muting while
        // talking; in other modes the switch happens directly.
        if(mModel.getCallMode() == 1){
            if(mModel.isMuting() && mModel.isTalking()){
                // if in mute status, stop talk first, then switch
                mModel.stopTalk();
            }
        }
        mModel.switchMute();
    }

    private void snapshotSilence() {
        // Writes to the device's silence snapshot path with a fixed file name, so each call
        // replaces the same file.
        mModel.snapshot(IPCCameraUtils.silenceSnapshotPath(mModel.getDevId()),
                "thing_camera.jpg");
    }

    private void handleConnect(Message msg) {
        // arg1 1 drops the timing event before the connect result is handled.
        if (msg.arg1 == 1) {
            // reset
            clearTrack();
        }
        // Once the allowed reconnects are used up, isReconnect() reports false again.
        if (reconnectCount >= MAX_RECONNECT_COUNT) {
            isReconnect = false;
        }
        // A sleeping device is disconnected and shown as sleeping, whether or not the connect
        // succeeded.
        if (mModel.isDeviceSleep()) {
            disconnect();
            mView.onDeviceSleep();
            return;
        }
        if (mModel.isConnect()) {
            L.d(TAG, "p2p connect success");
            // Preview starts only when isFont is true. A mute value of -1 means none is known yet,
            // so it is fetched; otherwise the saved mute is restored.
            mModel.setLocalCallMode();
            mView.onPreviewing();
            if (mModel.isFont()) {
                mModel.startPreview();
            } else {
                L.d(TAG, "not font, do not startPlay");
            }
            if (mModel.getMuteValue() == -1) {
                updateMuteValue();
            } else {
                onResumeMute();
            }
        } else {
            L.d(TAG, "p2p connect failure");
            // A failure while sleeping is not shown as a connect failure.
            if (mModel.isDeviceSleep()) {
                return;
            }
            mView.onConnectFail();
        }
    }

    private void handleGetMute(Message msg) {
        if (msg.arg1 == 0) {
            int mode = (int) msg.obj;
            mView.onMuteChanged(mode);
        }
    }

    private void handleRecordOver(Message msg) {
        boolean musicSuccess = msg.arg1 == 0;
        mView.videoRecordCallBack(musicSuccess, musicSuccess ? (String) msg.obj : null);
    }

    private void handleSpeak(boolean startSuccess) {
        int value = new SharedPreferencesUtil(mContext, mDevId).getIntValue("callmode", -1);
        mView.onTalkStatusChanged(startSuccess, value);
    }

    private void initCamera() {
        // Sleep is checked before connection state. A device that is connected and already
        // previewing is left as it is; a device that is not connected goes through connect(),
        // which resets the reconnect budget.
        if (mModel.isDeviceSleep()) {
            mView.onDeviceSleep();
            return;
        }
        if (mModel.isConnect()) {
            if (!mModel.isPreview()) {
                mView.onPreviewing();
                mModel.startPreview();
                if (mModel.getMuteValue() == -1) {
                    updateMuteValue();
                } else {
                    onResumeMute();
                }
            }
        } else {
            // Provider 3 also requests the wireless wake value before connecting.
            if (mModel.getSdkProvider() == 3) {
                mModel.requestWirelessWakeValue();
            }
            connect();
        }
    }

    private boolean reconnect() {
        // Returns false once reconnectCount has reached the limit. Otherwise it counts the
        // attempt, marks isReconnect, and posts toConnect to mHandler so it runs from the handler
        // queue rather than inside the model's callback.
        if (reconnectCount >= MAX_RECONNECT_COUNT) {
            L.d(TAG, "no need reconnect");
            return false;
        }
        L.d(TAG, "start reconnect");
        reconnectCount++;
        isReconnect = true;
        mHandler.post(() -> toConnect());
        return true;
    }

    private void showVideoOsd(Object obj) {
        // obj must be a Long in seconds and is multiplied by 1000 to get milliseconds, for example
        // 5 becomes 5000. Other types are ignored, and formatting exceptions are caught.
        if (showOsd && obj instanceof Long) {
            long timestamp = (long) obj;
            try {
                mView.showVideoOsd(CameraTimeUtil.timeYMDHMSFormat(timestamp * 1000, mDevId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void toConnect() {
        mView.onConnecting();
        mModel.connect();
    }

    private void updateMuteValue() {
        mModel.updateMuteValue();
    }

    private void updateWifiSignalCallback(Message msg) {
        // A null message (code 1999) or a null payload clears the display; a Result whose obj is
        // null changes nothing.
        if (msg == null || null == msg.obj) {
            mView.onWifiSignalUpdate(null);
        } else {
            Result message = (Result) msg.obj;
            if (null != message.getObj()) {
                mView.onWifiSignalUpdate(String.valueOf(message.getObj()));
            }
        }
    }

}
