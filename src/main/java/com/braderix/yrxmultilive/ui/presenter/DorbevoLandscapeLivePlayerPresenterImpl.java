/*
 * Carries out the landscape live player's device commands and a timed play limit for one view. The
 * speaker-state, alarm-sound and camera-alarm calls each go to the shared DeviceCmdService. Each
 * hands the result code back through the caller's listener, which may be null. A single RxJava
 * subscription calls onLpCameraPlayFinish on the view sixty seconds after startLpCameraPlayTask.
 * Starting again or detaching cancels that subscription, and detachView drops the view so that
 * late callbacks do nothing.
 */
package com.braderix.yrxmultilive.ui.presenter;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.AlarmSoundRequest;
import com.dorbevo.sdk.device.bean.SpeakerInfo;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnGetSpeakerInfoListener;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.yrxmultilive.delegate.IDorbevoLandScapeLiveView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DorbevoLandscapeLivePlayerPresenterImpl implements IDorbevoLandscapeLivePlayerPresenter {

    /**
     * Seconds that startLpCameraPlayTask waits before it reports the play as finished.
     */
    public static final int LP_CAMERA_PLAY_LIMIT_TIME = 60;

    private IDorbevoLandScapeLiveView mView;
    /**
     * The pending timer; it is null before the first start and after a stop that cancelled it.
     */
    private Subscription mLpCameraPlayTask;


    public DorbevoLandscapeLivePlayerPresenterImpl(IDorbevoLandScapeLiveView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Cancels the timer before dropping the view, so the timer cannot report to a view that is
        // going away.
        stopLpCameraPlayTask();
        mView = null;
    }

    @Override
    public void getDeviceAlarmAudio(String deviceId, OnSwitchStateListener listener) {

        getDeviceCmdService()
                .getSpeakerInfo(deviceId, new OnGetSpeakerInfoListener() {
                    @Override
                    public void onSpeakerInfo(int code, SpeakerInfo speakerInfo) {
                        DorbevoLog.debugCaller("-->> LivePlayerPresenter getSpeakerInfo code " + code);
                        // A nonzero code, a missing SpeakerInfo or a null listener all fall to the
                        // else branch, which reports -1 and false when a listener exists.
                        if (code == 0 && speakerInfo != null && listener != null) {
                            DorbevoLog.debugCaller("-->> LivePlayerPresenter onSpeakerInfo code=" + code
                                    + " alarmAble=" + speakerInfo.alarmSoundOpen + " talkAble=" + speakerInfo.talkSoundOpen);
                            // The state is true only when both sounds are off. For example,
                            // alarmSoundOpen false and talkSoundOpen false give true, while either
                            // one true gives false.
                            boolean state = !speakerInfo.alarmSoundOpen && !speakerInfo.talkSoundOpen ? true : false;
                            listener.onStateInfo(0, state);
                        } else {
                            if (listener != null) {
                                listener.onStateInfo(-1, false);
                            }
                        }
                    }
                });

    }

    @Override
    public void setDeviceAlarmAudio(String deviceId, boolean open, int type, int dur, int times, OnActionResultListener listener) {
        AlarmSoundRequest request = new AlarmSoundRequest();
        // The request carries open as an int, 1 for true and 0 for false; type, dur and times pass
        // through unchanged.
        request.open = open ? 1 : 0;
        request.type = type;
        request.dur = dur;
        request.times = times;
        getDeviceCmdService()
                .setAlarmSound(deviceId, request, new OnActionResultListener() {
                    @Override
                    public void onResult(int code) {
                        DorbevoLog.debugCaller("-->> LivePlayerPresenter setDeviceAlarmAudio code=" + code);
                        if (listener != null) {
                            listener.onResult(code);
                        }
                    }
                });
    }

    @Override
    public void startLpCameraPlayTask(String deviceId, int playType) {
        // Cancels any earlier timer, so only the latest start can report.
        stopLpCameraPlayTask();
        // Emits deviceId once after the 60-second delay and delivers it on the main thread, where
        // onNext reports SUCCESS. If the chain fails, onError reports ERROR with the same deviceId
        // and playType.
        mLpCameraPlayTask = Observable.just(deviceId)
                .delay(LP_CAMERA_PLAY_LIMIT_TIME, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onLpCameraPlayFinish("ERROR", deviceId, playType);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (mView != null) {
                            mView.onLpCameraPlayFinish("SUCCESS", s, playType);
                        }
                    }
                });
    }

    @Override
    public void stopLpCameraPlayTask() {
        // Only a live subscription is cancelled and cleared. A finished one stays in the field,
        // which does no harm because this check skips it next time.
        if (mLpCameraPlayTask != null && !mLpCameraPlayTask.isUnsubscribed()) {
            mLpCameraPlayTask.unsubscribe();
            mLpCameraPlayTask = null;
        }
    }

    private DeviceCmdService getDeviceCmdService() {
        // Looked up on each call, using the application that AppCoreManager holds.
        return DeviceCmdService.getInstance(AppCoreManager.INSTANCE.getApplication());
    }

    @Override
    public void camStartAlarm(String deviceId, OnActionResultListener listener) {
        getDeviceCmdService()
                .camStartAlarm(deviceId, new OnActionResultListener() {
                    @Override
                    public void onResult(int code) {
                        DorbevoLog.debugCaller("-->>  camStartAlarm code=" + code + " deviceId=" + deviceId);
                        if (listener != null) {
                            listener.onResult(code);
                        }
                    }
                });
    }

    @Override
    public void camStopAlarm(String deviceId, OnActionResultListener listener) {
        getDeviceCmdService()
                .camStopAlarm(deviceId, new OnActionResultListener() {
                    @Override
                    public void onResult(int code) {
                        DorbevoLog.debugCaller("-->> DoorbellLivePlayerPresenterImpl camStopAlarm code=" + code + " deviceId=" + deviceId);
                        if (listener != null) {
                            listener.onResult(code);
                        }
                    }
                });
    }
}
