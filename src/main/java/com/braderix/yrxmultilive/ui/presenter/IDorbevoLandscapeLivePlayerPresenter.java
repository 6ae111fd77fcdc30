/*
 * Declares the landscape live player presenter's calls: a cancellable play-limit timer, camera
 * alarm start and stop, and reading and setting the device alarm sound, with each result given
 * back through a listener.
 */
package com.braderix.yrxmultilive.ui.presenter;

import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.braderix.appcore.base.ui.mvp.IBasePresenter;

public interface IDorbevoLandscapeLivePlayerPresenter extends IBasePresenter {
    void detachView();
    void startLpCameraPlayTask(String deviceId, int playType);
    void stopLpCameraPlayTask();
    void camStartAlarm(String deviceId, OnActionResultListener listener);
    void camStopAlarm(String deviceId, OnActionResultListener listener);
    void getDeviceAlarmAudio(String deviceId, OnSwitchStateListener listener);
    void setDeviceAlarmAudio(String deviceId, boolean open, int type, int dur, int times, OnActionResultListener listener);
}
