/*
 * Presenter for a doorbell call screen, between a panel model and a view. It connects to the
 * camera, starts the video stream and handles two-way talk and the speaker. It answers, refuses or
 * hangs up the call through the SDK doorbell manager, keyed by the messageId that setMessageId
 * stores. It also runs a slide-to-unlock flow for a bound door lock, fed by observed value
 * changes, and sends canned voice replies. Most view updates and unlock steps are gated by
 * isAccept(), which is true only once this client has answered the call itself.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class DoorBellDirectCameraPresenter extends BaseCameraPresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> implements IDoorBellDirectCameraPresenter {

    private static final String TAG = "DoorBellDirectPresenter";
    /**
     * Set true by showUnlockResult and reset by showSlideUnlockView, so each slide-to-unlock
     * session shows at most one unlock result.
     */
    private boolean isShowedUnlockResult = false;
    /**
     * Filled by the queryBoundDoorLock callback. A null or empty value makes hasBindLock false. It
     * is the target passed to openDoorRequest and the id looked up in openDoor.
     */
    private String bindLockId;
    /**
     * Set when a positive unlock request first shows the slide view. It is cleared by a
     * non-positive request, by openDoorRequest and by closeUnlock, so repeated positive requests
     * do not reopen the slide.
     */
    private boolean isOpening = false;
    private final Context mContext;

    public DoorBellDirectCameraPresenter(Context context, String devId) {
        super(devId);
        mContext = context;
    }


    @Override
    public IDoorBellDirectCameraPanelModel getModel() {
        return new DoorBellDirectCameraPanelModel(mContext, devId);
    }

    @Override
    public void onCreate() {
        // All three queries start together at creation. getSupportVoiceType calls mIView without a
        // null check, so the view must already be attached here.
        queryBoundDoorLock();
        getSupportVoiceType();
        accessLockSupport();
    }

    /**
     * okFun is called once on every path: at once with true when already connected, or from one of
     * the model's two callbacks. When already connected, the connecting status is not shown.
     */
    private void connect(Function1<Boolean, Unit> okFun) {
        if (mIModel.isConnect()) {
            okFun.invoke(true);
            return;
        }

        L.d(TAG, "connect requestCameraInfo --------------");
        mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_errmsg_stream_connect));
        mIModel.connect(() -> {
            // Even the success callback re-checks isConnect, so a completed attempt that left the
            // model unconnected still reports false and shows the failure view.
            if (mIModel.isConnect()) {
                L.d(TAG, "connect p2p requestCameraInfo success");
                okFun.invoke(true);
            } else {
                L.d(TAG, "connect p2p requestCameraInfo failure");
                if (mIView != null) {
                    mIView.showCameraInfoFailed();
                }
                okFun.invoke(false);
            }
            return null;
        }, () -> {
            L.d(TAG, "connect p2p requestCameraInfo failure");
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            okFun.invoke(false);
            return null;
        });
    }

    @Override
    public void doRetry() {
        // When the device is offline nothing happens at all, not even a failure view.
        if (!mIModel.inOnline()) {
            return;
        }

        // After reconnecting, playback restarts, and talk restarts only for a call this client
        // answered. Resuming an answered call therefore restores both video and talk.
        connect((result) -> {
            if (result && mIView != null) {
                startPlay();
                if (isAccept()) {
                    startTalk();
                }
            }
            return null;
        });
    }

    @Override
    public void onResume() {
        mIModel.onResume();
        doRetry();
    }

    @Override
    public void onPause() {
        // Talk, speaker and playback are stopped before the model itself is paused.
        stopTalk();
        turnOffSound();
        stopPlay();
        mIModel.onPause();
    }

    @Override
    public void onObserver() {
        super.onObserver();
        // The class given to each code must match the cast in onObserverChanged, e.g. "4110" is
        // registered as Integer because handleUnlockRequest takes an int.
        observer("4110", Integer.class);
        observer("4111", Boolean.class);
        observer("4112", Integer.class);
        observer("4113", Integer.class);
        observer("4115", Integer.class);
        observer("4120", Boolean.class);
    }

    @Override
    public void onObserverChanged(String code, Object value, LiveDataObserver observer) {
        // Codes without a case here are ignored.
        switch (code) {
            case "4110":
                handleUnlockRequest((Integer) value);
                break;
            case "4111":
                handleUnlockResult((Boolean) value);
                break;
            case "4112":
                handleUnlockMonitor((Integer) value);
                break;
            case "4113":
                handleBluetoothUnlockResult((Integer) value);
                break;
            case "4115":
                if (mIView != null) {
                    mIView.updateSupportLock((Integer) value);
                }
                break;
            case "4120":
                if (mIView != null) {
                    mIView.finishDoorBellCall();
                }
                break;
        }

    }



    @Override
    public void onDestroy() {
        stopMedia();
        mIModel.onDestroy();
        super.onDestroy();
    }

    /** ----拒接互动------ */
    @Override
    public void cancel() {
        // Refuses the call named by the stored messageId, which setMessageId must have provided.
        cancel(messageId);
    }

    public void cancel(String id) {
        // When the SDK has no doorbell component, the refusal is skipped without any view update.
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(id);
        }
    }

    @Override
    public void hangOff() {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().hangupDoorBellCall(messageId);
        }
    }

    @Override
    public void finishDoorBellCall() {
        // Talk, video and the ringtone are stopped first. A hang-up is sent only for a call
        // answered here, so an unanswered call is neither hung up nor refused by this method.
        stopTalk();
        stopPlay();
        stopMedia();
        if (isAccept()) {
            hangOff();
        }
        //是否在预览页
        String inPreviewDevId = ActivityUtils.getInScreenCameraDeviceId();
        // Example: if the preview screen shows this same devId, only a log line is written and the
        // connection stays open. If the preview id is empty or different, the model disconnects.
        if (!TextUtils.isEmpty(inPreviewDevId) && inPreviewDevId.equals(devId)) {
            L.i(TAG, "inPreviewDevId true");
        } else {
            //断开通信channel
            mIModel.disconnect();
        }
    }


    @Override
    public boolean isOnlySingleTalk() {
        return mIModel.isOnlySingleTalk();
    }

    @Override
    public int getSdkProvider() {
        return mIModel.getSdkProvider();
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Key for every call-manager lookup in this class: isAccept, cancel, hangOff and the answer in
     * handleSpeak.
     */
    private String messageId;

    /**
     * ----------- 播放 -----------
     */

    private void startPlay() {
        if (mIView != null) {
            // Shows a streaming status first. On success the play view is told whether the call is
            // answered, and on failure the failure view is shown.
            mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));
        }
        mIModel.startPlay(() -> {
            if (mIView != null) {
                mIView.showCameraPlayView(isAccept());
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }

            return null;
        });
    }

    public void stopPlay() {
        // Stops only when the model is playing, and passes no callbacks, so stopping never updates
        // the view.
        if (mIModel.isPlaying()) {
            mIModel.stopPlay(null, null);
        }
    }



    @Override
    public boolean isAccept() {
        // Returns true only when the doorbell component exists, a call model is found for
        // messageId, and that call was answered by self. A missing component or an unknown id
        // gives false.
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        if (doorbell != null) {
            ThingDoorBellCallModel callModel = ThingIPCSdk
                    .getDoorbell()
                    .getIPCDoorBellManagerInstance()
                    .getCallModelByMessageId(messageId);
            return callModel != null && callModel.isAnsweredBySelf();
        } else {
            return false;
        }
    }

    /**
     * ----------- 通话 -----------
     */

    @Override
    public void startTalk() {

        // Returns early when already talking or when no view is attached.
        if (mIModel.isTalking()) {
            return;
        }

        if (mIView == null) {
            return;
        }

        // In single-talk mode the model's talk is not started here. The single-talk UI is shown
        // and handleSpeak(true) runs, which answers the call and opens the speaker.
        if (mIModel.isOnlySingleTalk()) {
            mIView.showSingleTalk();
            handleSpeak(true);
        } else {
            if (PermissionUtils.hasRecordPermission()) {
                mIView.showLoading();
                mIModel.startTalk(
                        () -> {
                            if (mIView != null) {
                                mIView.hideLoading();
                            }
                            handleSpeak(true);
                            return null;
                        },
                        () -> {
                            if (mIView != null) {
                                mIView.hideLoading();
                            }
                            handleSpeak(false);
                            return null;
                        }
                );
            } else {
                // Without record permission the permission is only requested and talk does not
                // start; a later call to startTalk is needed once it is granted.
                PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
            }
        }
    }


    @Override
    public boolean startSingeSpeaking() {
        // Any talk already running is stopped before it is restarted.
        boolean isTalking = mIModel.isTalking();
        L.i(TAG, "isTalking " + isTalking);
        if (isTalking) {
            mIModel.stopTalk(null, null);
        }

        // If the permission is already granted, talk starts at once. Otherwise the permission is
        // requested and false tells the caller that speaking did not start.
        if (PermissionUtils.hasRecordPermission()) {
            mIModel.startTalk(null, null);
            // When the call mode is 1 and the model is not muting, mute is set to 1 while
            // speaking; stopSingleSpeaking sets it back to 0.
            if (1 == mIModel.getCallMode() && !mIModel.isMuting()) {
                mIModel.setMute(1);
            }
            return true;
        }

        PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
        return false;
    }

    private void handleSpeak(boolean isSuccess) {
        // A successful talk answers the call when it is not yet answered by self, so starting talk
        // is also how the call gets accepted. The speak view is updated for both outcomes.
        if (isSuccess) {
            if (!isAccept()) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(messageId);
            }
            turnOnSound();
        }
        if (mIView != null) {
            mIView.showSpeakView(isSuccess);
        }
    }

    @Override
    public void stopTalk() {
        // Stops only an active talk and passes no callbacks, so no view change follows.
        if (mIModel.isTalking()) {
            mIModel.stopTalk(null, null);
        }
    }

    @Override
    public void stopSingleSpeaking() {
        // Both outcomes restore the single-talk button. setMute(0) below runs right away, without
        // waiting for either callback.
        mIModel.stopTalk(() -> {

            if (mIView != null) {
                mIView.showSingleTalkBtn(true);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showSingleTalkBtn(true);
            }
            return null;
        });
        mIModel.setMute(0);
    }

    @Override
    public void turnOnSound() {
        // Success shows the speaker as on and failure as off.
        mIModel.startPlaySound(
                () -> {
                    if (mIView != null) {
                        mIView.showSpeakerOpera(true);
                    }
                    return null;
                },
                () -> {
                    if (mIView != null) {
                        mIView.showSpeakerOpera(false);
                    }
                    return null;
                }
        );
    }

    @Override
    public void turnOffSound() {
        mIModel.stopPlaySound(
                () -> {
                    if (mIView != null) {
                        mIView.showSpeakerOpera(true);
                    }
                    return null;
                },
                () -> {
                    if (mIView != null) {
                        mIView.showSpeakerOpera(false);
                    }
                    return null;
                }
        );
    }

    /**
     * ----------- 媒体部分-------------
     */

    @Override
    public void initMedia() {
        try {
            long[] pattern = {2000, 1000};
            // Starts the LONGBELL ringtone, which stops in stopMedia, called from
            // finishDoorBellCall and onDestroy.
            MediaUtils.playMedia(mContext, true, true, pattern, true, PlayMediaEnum.LONGBELL);
        } catch (Exception e) {
        }
    }

    @Override
    public void stopMedia() {
        MediaUtils.stopMedia(mContext);
    }

    public void onPauseMute() {
        // Only an answered call has its speaker turned off on pause.
        if (isAccept()) {
            turnOffSound();
        }
    }

    public void onResumeMute() {
        // The speaker comes back on resume only for an answered call that is not single-talk.
        if (isAccept() && !mIModel.isOnlySingleTalk()) {
            turnOnSound();
        }
    }

    /**
     * ------- 通知处理 --------
     */
    private void handleUnlockRequest(int action) {
        if (!isAccept()) { // 如果没有接听则页面的开锁操作没权限
            return;
        }

        // Example: the first request with action 2 shows the slide and sets isOpening, and a
        // second action 2 is ignored. Action 0 shows the accept-open view and clears the flag.
        if (action > 0) {
            if (!isOpening) {
                showSlideUnlockView();
                isOpening = true;
            }

        } else {
            if (mIView != null) {
                mIView.showAcceptOpenView();
            }
            isOpening = false;
        }
    }


    /**
     * 只是向设备发起打开开关请求，最后根据打开的结果来更新UI
     */
    @Override
    public void openDoorRequest() {
        // The request goes to bindLockId, and isOpening is cleared as soon as it is sent, not in
        // the callbacks. Both callbacks do nothing once the call is no longer answered by self or
        // the view is gone.
        mIView.showLoading();
        mIModel.openDoorRequest(bindLockId,
                (result) -> {
                    if (!isAccept() || mIView == null) {
                        return null;
                    }

                    // With any of these three result features, loading stays up because the final
                    // result arrives through codes "4111", "4112" or "4113", whose handlers hide
                    // it. Without them it is hidden now.
                    if (mIModel.isSupportRemoteUnlockResult()
                            || mIModel.isSupportRemoteUnlockMonitor()
                            || mIModel.isSupportRemoteUnlockBluetooth()) {
                        L.i(TAG, "unlock success, waiting for dp update");
                    } else {
                        mIView.hideLoading();
                        L.i(TAG, "unlock success, no dp ");
                    }
                    mIView.showResetSlideUnlockView();
                    mIView.showAcceptOpenView();
                    return null;
                }, () -> {
                    // On failure the slide is reset and a remote-unlock failure is shown.
                    if (isAccept() && mIView != null) {
                        mIView.hideLoading();
                        mIView.showResetSlideUnlockView();
                        mIView.showRemoteUnlockFailed();
                    }
                    return null;
                });
        isOpening = false;
    }

    private void handleUnlockResult(boolean result) {
        // Only an answered call shows the result, and showUnlockResult limits it to one per slide
        // session.
        if (!isAccept() || mIView == null) {
            return;
        }

        mIView.hideLoading();
        showUnlockResult(result);
    }

    private void handleUnlockMonitor(int value) {
        if (!isAccept() || mIView == null) {
            return;
        }

        mIView.hideLoading();
        // A value of 0 counts as success. Any other value is shown as failure and logged, e.g. 3
        // gives showUnlockResult(false) and the log "unlock failed:3".
        showUnlockResult(0 == value);
        if (value != 0) {
            L.i("DoorBellDirectCameraPresenter", "unlock failed:" + value);
        }
    }

    private void handleBluetoothUnlockResult(int value) {
        if (!isAccept() || mIView == null) {
            return;
        }
        mIView.hideLoading();
        // The raw value is passed on, and the view decides how to present it.
        mIView.handleBluetoothUnlockResult(value);
    }

    @Override
    public int selectLastChangeVoiceMode() {
        return mIModel.selectLastChangeVoiceMode();
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceType) {
        mIModel.changeVoice(voiceType);
    }

    @Override
    public void generateMonitor(Object value) {
        mIModel.generateMonitor(value);
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return mIModel.isSupportHideVoiceChange();
    }

    public void getSupportVoiceType() {
        // A fixed list of voice types 0 to 4 is built here rather than read from the model.
        List<VoiceTypeBean> mVoiceTypeBeanList = new ArrayList<>();
        mVoiceTypeBeanList.add(new VoiceTypeBean(0));
        mVoiceTypeBeanList.add(new VoiceTypeBean(1));
        mVoiceTypeBeanList.add(new VoiceTypeBean(2));
        mVoiceTypeBeanList.add(new VoiceTypeBean(3));
        mVoiceTypeBeanList.add(new VoiceTypeBean(4));
        mIView.updateTheIntercomSoundEffects(mVoiceTypeBeanList);
    }

    public void queryBoundDoorLock() {
        // The id is stored before showDoorLockView runs, so hasBindLock reflects the bound lock.
        mIModel.getBindList((deviceId) -> {
            // No failure callback is given, so a failed query leaves bindLockId as it was and no
            // lock view is shown.
            bindLockId = deviceId;
            showDoorLockView();
            return null;
        }, null);
    }

    public void showDoorLockView() {
        // All three conditions must hold. When the bind list arrives at creation before the call
        // is answered, the lock view is not shown by this call.
        if (hasBindLock() && isAccept() && mIView != null) {
            mIView.showDoorLock();
        }
    }

    @Override
    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    public void accessLockSupport() {
        // When the model finishes its lock-support query, the view gets the model's lock list.
        mIModel.accessLockSupport(() -> {
            if (mIView != null) {
                mIView.showSupportLocks(mIModel.getLockModel());
            }
            return null;
        });
    }

    public List<CameraLockBean> getLockModel() {
        return mIModel.getLockModel();
    }

    @Override
    public void changeLockStatus(String dps, boolean openOrClose) {
        // The dps string and the open or close flag go to the model unchanged, and the result is
        // shown as a success or failure toast.
        mIModel.changeLockStatus(dps, openOrClose, () -> {
            if (mIView != null) {
                mIView.showToast(R.string.success);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showToast(R.string.fail);
            }
            return null;
        });
    }


    @Override
    public void openDoor() {
        // Nothing happens without a bound lock. The lock device is then looked up in home data,
        // and a missing or offline lock ends the method with a toast before the remote-unlock
        // check.
        if (hasBindLock()) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(bindLockId);
            if (deviceBean == null) {
                mIView.showToast(R.string.no_device_found);
                return;
            }

            if (!deviceBean.getIsOnline()) {
                mIView.showToast(R.string.equipment_offline);
                return;
            }

            if (mIModel.isSupportRemoteUnlockRequest()) {
                mIView.showRemoteUnlockNotSupport();
            } else {
                showSlideUnlockView();
            }
        }
    }

    @Override
    public void closeUnlock() {
        // The close request is sent only when remote unlock requests are supported, but isOpening
        // is always cleared, so the next positive request shows the slide again.
        if (mIModel.isSupportRemoteUnlockRequest()) {
            mIModel.sendRemoteUnlockCloseRequest();
        }
        isOpening = false;
    }

    private void showSlideUnlockView() {
        // Clearing the flag lets the new slide session show exactly one result.
        isShowedUnlockResult = false;
        if (mIView != null) {
            mIView.showSlideUnlockView();
        }
    }

    private void showUnlockResult(boolean isSuccess) {
        // Example: if "4111" reports true and "4112" then reports a non-zero value, only the
        // success is shown, because the flag is already set.
        if (isShowedUnlockResult) {
            return;
        }
        mIView.showUnlockResult(isSuccess);
        isShowedUnlockResult = true;
    }

    @Override
    public boolean isSupportReply() {
        return mIModel.isSupportReply();
    }

    @Override
    public void reply(AudioBean audio) {
        // The reply is a JSON object with code "DoorbellVoice" and the chosen audio id. On success
        // the view hides loading, shows success and closes the call screen; on failure it shows a
        // fail toast.
        JSONObject object = new JSONObject();
        object.put("code", "DoorbellVoice");
        object.put("id", audio.getId());
        L.d(TAG, "chooseAudioId: " + "replyMsg: " + object.toJSONString() + " toString: " + object.toString());
        mIModel.replyVoice(object.toJSONString(),
                () -> {
                    if (mIView != null) {
                        mIView.hideLoading();
                        mIView.showReplySuccess();
                        mIView.finishDoorBellCall();
                    }

                    return null;
                },
                () -> {
                    if (mIView != null) {
                        mIView.hideLoading();
                        mIView.showToast(R.string.fail);
                    }
                    return null;
                }
        );
    }

    @Override
    public void getReplyData(@Nullable Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> callback) {
        // The model's result flag and audio list are passed to the caller as they arrive. With a
        // null callback the fetch still runs, and its result is dropped.
        mIModel.getReplyData((result, audios) -> {
            if (callback != null) {
                callback.invoke(result, audios);
            }

            return null;
        });
    }

}
