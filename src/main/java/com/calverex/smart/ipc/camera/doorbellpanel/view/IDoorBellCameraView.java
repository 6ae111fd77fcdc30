package com.calverex.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/** The doorbell's live page as its presenter drives it: the video's states, full screen, talk, mute, record, battery. */
public interface IDoorBellCameraView {
    void fullScreen();

    void portraitScreen();

    void gotoDoorBellCameraPlaybackActivity();

    /** The doorbell is offline: no video. */
    void noDeviceOnline();

    void screenToolBarShow(boolean isShow);

    boolean isScreenOperatorVisible();

    /** status: the mute button's state (the activity reads which is on). */
    void setBtMuteStatus(int status);

    void setBtTalkbackStatus(int status);

    void showElectricView(int resId, String data, int elec);

    void hideElectricView();

    /** The video could not start; reason is shown with a retry. */
    void showNoPreviewUI(String reason);

    void showPreviewUI();

    /** Waking the (battery) doorbell failed. */
    void showWirelessWake();

    void enableWirlessAwakeSucc();

    void removeWakeUpLayout();

    void startVideoLoading(int errCode, String errorMsg);

    void startRecordRefresh();

    void stopRecordRefresh();

    void updateRecordTime(String time);

    void updateMonitorQualityBt(boolean highDefinition);

    void updateWifiSignal(String strength);

    void updateTitle(String title);

    void versionCheckSuccCallback(UpgradeInfoBean upgradeInfo);

    void exit();
}
