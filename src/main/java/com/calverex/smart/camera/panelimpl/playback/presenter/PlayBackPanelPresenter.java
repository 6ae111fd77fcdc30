/*
 * Runs the camera playback panel by turning view requests into asynchronous model calls and
 * pushing the results back to the view as VideoPlayStatus and related beans. View requests include
 * choosing a day, seeking, pausing, changing speed, muting, snapshots, recording, downloading and
 * deleting, and each result arrives through an Observer callback. The presenter registers itself
 * as the model's listener in onCreate. onResume checks permission and online state, then
 * handSdCardState either connects the device or starts playback of the current day. Frame
 * timestamps and FRAME_OVER statuses both feed playNextPiece, which chains recorded pieces and is
 * guarded by lastEndTime. Flags such as isReconnect, isInBusy and isFront are shared across these
 * callbacks.
 */
package com.calverex.smart.camera.panelimpl.playback.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;
import com.calverex.smart.ipc.panel.api.playback.contract.IModelListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class supplies mIModel, mIView and devId. Most methods return early or fall back to a
 * default value when mIModel is null.
 */
public class PlayBackPanelPresenter extends BaseCameraPresenter<IPlayBackModel, IPlayBackView> implements IPlayBackPresenter, IModelListener {

    /**
     * Set from the pushMode argument of initStartTime. When true, onPause also disconnects the
     * device instead of only stopping playback.
     */
    private boolean destroyCamera;
    /**
     * End time of the last piece for which a next-piece lookup was issued, used by playNextPiece
     * to drop a repeated request for the same end. It goes back to 0 when no next piece exists, or
     * when a started piece reports any status other than FRAME_OVER.
     */
    private int lastEndTime;
    /**
     * Set by dealBusy after a connect fails with a busy code. It is cleared by a fresh (non-retry)
     * connect and by handleConnect.
     */
    private boolean isInBusy;
    /**
     * Cached in onCreate from whether the model supports the "ipc_float_osd" code. It is passed to
     * the view with every frame timestamp.
     */
    private boolean showOsd;
    /**
     * Cached in onCreate. Either this or extraLowPowerDevice makes onResume wake the device and
     * re-query the SD card instead of reading its state directly.
     */
    private boolean isLowerPower;
    /**
     * True between onResume and onPause. videoFrameInfo drops frames and switchMute skips the view
     * update while it is false.
     */
    private boolean isFront = false;
    private static final String TAG = "PlayBackPanelPresenter";
    /**
     * Guards interceptReConnect so only one reconnect is scheduled at a time. It is cleared when a
     * connect attempt reports back, or at once if the model is already connected.
     */
    private boolean isReconnect;
    /**
     * Last SD card status handled. Events other than 4 and 5 reach handSdCardState only when they
     * differ from it. onResume sets it to 0, so the first non-zero status after resuming is
     * handled.
     */
    private int lastSdCardState;
    /**
     * Looked up once and possibly null, which is why every tracking call checks it first.
     */
    private AbsCameraEventReportService eventReportService;


    /**
     * Set from outside through setLowPowerDevice. It is read only in onResume, so it must be set
     * before the panel resumes to take effect.
     */
    private boolean extraLowPowerDevice;

    /**
     * Starts true and is overwritten by the permission result in each online onResume. It is
     * returned by hasControlPermission.
     */
    private boolean hasShareControl = true;


    /**
     * The event report service is resolved by the interface's class name through
     * MicroServiceManager.
     */
    public PlayBackPanelPresenter(String devId) {
        super(devId);
        eventReportService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
    }

    /**
     * Drops the three preview timing events by name, the same three names the video_first_frame
     * case reports together. It is called only when a connect attempt fails.
     */
    private void clearTrack() {
        if (eventReportService != null)
            eventReportService.removeTrackEvent("playback choose date Preview outflow time", "playback draw Preview outflow time", "playback Preview outflow time");
    }


    /**
     * A retry, coming from interceptReConnect, keeps isReconnect set until the attempt reports
     * back. A fresh connect first clears both the busy and reconnect flags.
     */
    private void connectDevice(boolean isFromRetry) {
        if (mIModel == null || mIView == null) return;
        if (!isFromRetry) {
            isInBusy = false;
            isReconnect = false;
        }
        // Passes true to the model's speed reset, whereas stopPlayBack passes false; the model
        // decides what the flag changes, and the returned speed is shown in the view.
        resetPlayBackSpeed(true);
        if (!mIModel.isConnect()) {
            // Shows CONNECTING with success true while the attempt runs. handleConnect later shows
            // CONNECTING with false if the model is still not connected.
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.CONNECTING));
            mIModel.connectDevice()
                    .finish(new Observer<Result<Boolean, Integer>>() {
                        @Override
                        public void push(Result<Boolean, Integer> result) {
                            isReconnect = false;
                            if (!result.success) {
                                clearTrack();
                                // Only the failure codes -23, -104 and -113 go to dealBusy and
                                // skip handleConnect. Any other failure still passes through
                                // handleConnect, which re-checks isConnect and reports the
                                // failure.
                                if (result.failure == -23 || result.failure == -104 || result.failure == -113) {
                                    dealBusy();
                                    return;
                                }
                            }
                            handleConnect();

                        }
                    });
        } else {
            isReconnect = false;
        }
    }

    /**
     * Tells the view the device is busy, disconnects if a session is still up, and stops playback.
     * isInBusy stays true until the next fresh connect or handleConnect.
     */
    private void dealBusy() {
        isInBusy = true;
        mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.BUS);
        if (mIModel.isConnect()) {
            disConnectDevice();
        }
        stopPlayBack();
    }

    /**
     * The disconnect result is only logged, and the view is not updated here.
     */
    private void disConnectDevice() {
        if (mIModel != null) {
            mIModel.disConnectDevice().finish(new Observer<Result<Boolean, Integer>>() {
                @Override
                public void push(Result<Boolean, Integer> result) {
                    L.i(TAG, "disConnectDevice: " + result.success);
                }
            });
        }
    }

    /**
     * Reacts to the network_error event. It stops any download, then stops recording with
     * networkErr true, so after the stop result the view is also set to CONNECTING with false.
     */
    private void doNetWorkError() {
        stopDownLoad();
        stopRecordVideo(false, true);
    }

    /**
     * On success the SD card state decides what happens next. handSdCardState either shows an SD
     * problem or, because the model is now connected, starts playback of the current day.
     */
    private void handleConnect() {
        isReconnect = false;
        isInBusy = false;
        if (mIModel.isConnect()) {
            L.d(TAG, "p2p connect success");
            handSdCardState(mIModel.stateSDCard());
            // 查询最大支持的缩放比例，并将其传递给 UI
            if (mIModel.isSupportScaleButton()) {
                mIView.onMaxScaleFactor(mIModel.getMaxScaleFactor());
            }
        } else {
            L.d(TAG, "p2p connect failure");
            // A sleeping device gets no connect failure status, so its sleep display is not
            // replaced by a connection error.
            if (!mIModel.isDeviceSleep()) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
            }
        }

    }


    /**
     * Acts only on PLAY statuses, and ignores other statuses that reach it from pause/resume.
     */
    private void handlePlay(VideoPlayStatus videoPlayStatus) {
        L.i(TAG, "handlePlay: " + videoPlayStatus);
        if (videoPlayStatus.getStatus() == VideoPlayStatus.PlayStatus.PLAY) {
            if (videoPlayStatus.isSuccess()) {

                //开始播放
                List<TimePieceBean> timePieceBeans = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                TimePieceBean timePieceBean = mIModel.getCurrentTimePieceBean();
                PlayBackBean playBackBean = new PlayBackBean(timePieceBeans, timePieceBean);
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PLAY, playBackBean));
            } else {
                // fail
                stopPlayBack();
                stopRecordVideo(false);
                //错误
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));
            }
        }
    }

    /**
     * With isForce true (playNextPiece found no further piece), OVER is reported without a bean.
     * Otherwise the method returns at SD state 5, the state handSdCardState shows as NO_SDCARD,
     * and stops recording before reporting.
     */
    private void handlePlayOver(TimePieceBean timePieceBean, boolean isForce) {
        L.i(TAG, "handlePlayOver: " + timePieceBean + " isFromNext=" + isForce);
        if (isForce)
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, null));
        else {
            if (mIModel.stateSDCard() == 5) {
                L.i(TAG, "handleVideoPlaybackOver fail, no sd card");
                return;
            }
            stopRecordVideo(false);
            List<TimePieceBean> timePieceBeans = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());

            TimePieceBean temp = timePieceBean;
            // The over bean points at the last piece of the day rather than the finished one. For
            // example, a day with three cached pieces yields the third. The given piece is used
            // only when the list is null or empty.
            if (timePieceBeans != null && !timePieceBeans.isEmpty()) {
                temp = timePieceBeans.get(timePieceBeans.size() - 1);
            }

            PlayBackBean playBackBean = new PlayBackBean(timePieceBeans, temp);
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, playBackBean));
        }
    }

    /**
     * Both videoFrameInfo and the FRAME_OVER status can ask for the same next piece. For example,
     * the first call with end 3600 stores 3600 and queries the model, and a second call with 3600
     * returns at once.
     */
    private void playNextPiece(int endTime) {
        if (lastEndTime == endTime) {
            return;
        }
        lastEndTime = endTime;
        if (mIModel != null) {
            mIModel.getNextTimePiece(endTime)
                    .finish(new Observer<Result<Boolean, TimePieceBean>>() {
                        @Override
                        public void push(Result<Boolean, TimePieceBean> result) {
                            // The result's failure field carries the next piece. A non-success
                            // result is ignored and leaves lastEndTime stored, so the same end
                            // time is not queried again until it is reset.
                            if (result.success) {
                                L.i(TAG, "getNextTimePrice: " + result.failure);
                                TimePieceBean nextPiece = result.failure;
                                if (nextPiece != null) {
                                    startPlayVideo(nextPiece);
                                } else {
                                    handlePlayOver(mIModel.getCurrentTimePieceBean(), true);
                                    // Cleared after the day runs out so that a later piece ending
                                    // at the same time can again trigger a lookup.
                                    lastEndTime = 0;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Asks the model to reset speed and shows whatever speed it reports, from both connectDevice
     * and stopPlayBack.
     */
    private void resetPlayBackSpeed(boolean isOnlyReset) {
        L.i(TAG, "resetPlayBackSpeed: isOnlyUI=" + isOnlyReset);
        mIModel.resetPlayBackSpeed(isOnlyReset).finish(new Observer<PlayVideoSpeed>() {
            @Override
            public void push(PlayVideoSpeed playVideoSpeed) {
                L.i(TAG, "resetPlayBackSpeed: " + playVideoSpeed);
                mIView.onPlayBackSpeed(playVideoSpeed);
            }
        });
    }

    /**
     * Toggles playback: PLAY is paused and PAUSE is resumed, and any other status is left alone.
     * The returned value is the status read before toggling, and NONE if there is no model.
     */
    @Override
    public VideoPlayStatus.PlayStatus checkPlayStatus() {
        VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.NONE;
        if (mIModel != null) {
            L.i(TAG, "checkPlayStatus: PlayStatus=" + mIModel.getPlayStatus());
            playStatus = mIModel.getPlayStatus();
            if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY) {
                playBackPauseOrResume(true);
            } else if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                playBackPauseOrResume(false);
            }
        }
        return playStatus;
    }

    @Override
    public void deleteCurrentDayData() {
        // Runs only when a current day is set, because the deletion is keyed by that day string.
        if (mIModel != null && !TextUtils.isEmpty(mIModel.getCurrentPlayDay())) {
            mIModel.deleteByDay(mIModel.getCurrentPlayDay())
                    .finish(new Observer<Boolean>() {
                        @Override
                        public void push(Boolean aBoolean) {
                            // On success the playing stream is stopped before the view reacts. The
                            // view answers with a string, and a non-empty one is passed as the day
                            // to startPlayBack with isChange true.
                            if (aBoolean) {
                                stopPlayBack();
                            }
                            String initStartTime = mIView.onDeleteDataResult(aBoolean);
                            if (!TextUtils.isEmpty(initStartTime)) {
                                startPlayBack(initStartTime, true);
                            }

                        }
                    });
        }
    }

    @Override
    public void devSessionChange(boolean online) {
        super.devSessionChange(online);
        L.e(TAG, "onSessionChange: devConnect  isFront =" + isFront);
        if (mIModel.isRecording()) {
            stopRecordVideo(false);
        }
    }


    @Override
    public void getPlayBackCalendarDataFromMonth(boolean visible, int year, int month) {
        if (!inOnline()) {
            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
            return;
        }

        L.i(TAG, "getPlayBackCalendarDataFromMonth: " + year + " " + month + " showCalendar=" + visible);
        if (mIModel != null) {
            mIModel.getPlayBackCalendarDataFromMonth(year, month)
                    .finish(new Observer<PlayBackMonthDataBean>() {
                        @Override
                        public void push(PlayBackMonthDataBean playBackMonthDataBean) {
                            L.i(TAG, "getPlayBackCalendarDataFromMonth: " + playBackMonthDataBean);
                            if (playBackMonthDataBean != null) {
                                // The month-to-day map is sent only when the calendar is visible,
                                // while the day list is sent for every non-null result.
                                if (visible) {
                                    mIView.onPlayBackCalendarDataFromMonth(playBackMonthDataBean.getMonthDayMap());
                                }
                                mIView.onPlayBackDateList(playBackMonthDataBean.getDayList());
                            }
                        }
                    });
        }

    }


    /**
     * Status 7 only shows loading. Every other value hides it, and 4, 5 and 2 map to
     * SDCARD_FORMAT, NO_SDCARD and SDCARD_ERROR. Any remaining value is treated as usable: a
     * connected model reports scale and P2P_CONNECTED then plays the current day, while an
     * unconnected one starts a fresh connect whose handleConnect calls back here.
     */
    public void handSdCardState(int sdcardStatus) {
        L.i(TAG, "handSdCardState: sdcardStatus=" + sdcardStatus);
        if (mIModel == null || mIView == null) return;
        if (7 == sdcardStatus)// 正在加载
            mIView.showLoading();
        else {
            mIView.hideLoading();
            if (4 == sdcardStatus) {// 正在格式化
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_FORMAT));
            } else if (5 == sdcardStatus) {// 没有插入sd卡
                // Status 5 also drops the model's current piece before showing NO_SDCARD.
                mIModel.deleteCurrentTimePieceBean();
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.NO_SDCARD));
            } else if (2 == sdcardStatus) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_ERROR));
            } else {
                if (mIModel.isConnect()) {
                    // 查询最大支持的缩放比例，并将其传递给 UI
                    if (mIModel.isSupportScaleButton()) {
                        mIView.onMaxScaleFactor(mIModel.getMaxScaleFactor());
                    }
                    mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.P2P_CONNECTED));
                    // isChange false means the current stream is not stopped and mute is not
                    // paused first.
                    startPlayBack(mIModel.getCurrentPlayDay(), false);
                } else {
                    mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
                    connectDevice(false);
                }
            }
        }
    }

    @Override
    public String initStartTime(int startTime, boolean pushMode) {
        L.i(TAG, "initStartTime: " + startTime + " destroyCamera=" + pushMode);
        // destroyCamera is stored even when startTime is 0 or negative; in that case the model is
        // left untouched and "" is returned.
        destroyCamera = pushMode;
        if (startTime > 0) {
            String google = CameraTimeUtil.parseDateToString(1000L * startTime, "yyyyMMdd",
                    CameraTimeUtil.getTimeZone(devId));
            String date = CameraTimeUtil.parseDateToString(1000L * startTime, "yyyy-MM-dd",
                    CameraTimeUtil.getTimeZone(devId));
            if (mIModel != null) {
                mIModel.setCurrentPlayDay(google, startTime);
            }
            return date;
        }
        return "";
    }

    @Override
    public boolean interceptReConnect() {
        if (isReconnect) {
            L.d(TAG, "no need reconnect");
            return false;
        } else {
            L.d(TAG, "start reconnect");
            isReconnect = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connectDevice(true);
            }
        });
        return true;
    }

    @Override
    public void onCreate() {
        if (mIModel != null) {
            mIModel.setListener(this);
            showOsd = mIModel.isDPSupportByCode("ipc_float_osd");
            isLowerPower = mIModel.isLowPowerDevice();
        }
    }

    @Override
    public void onDevSleep(boolean state, String flag, String deviceId) {
        L.e(TAG, "onDevSleep: " + state);
        // Acts only when the SD state is 1 and state is true, then rereads sleep from the model. A
        // sleeping device is disconnected, and an awake one is connected freshly if needed.
        if (mIModel != null && 1 == mIModel.stateSDCard() && state) {
            boolean isSleep = mIModel.isDeviceSleep();
            mIView.onDevSleepStatus(isSleep);

            if (isSleep)
                disConnectDevice();
            else {
                if (!mIModel.isConnect())
                    connectDevice(false);
            }
        }
    }

    @Override
    public void onObserver() {
        super.onObserver();
        observer("sdcard_status_change", Integer.class);
        observer("connect_try", Boolean.class);
        observer("network_error", Boolean.class);
    }


    public void stopRecordVideoByNetWork() {
    }

    @Override
    public void onObserverChanged(String eventId, Object object, LiveDataObserver observer) {
        super.onObserverChanged(eventId, object, observer);

        switch (eventId) {
            case "connect_try": {
                retryPlay();
                break;
            }
            case "sdcard_status_change": {
                Integer sdStatus = (Integer) object;
                L.i(TAG, "SDCARD_STATUS_CHANGE " + sdStatus + " lastSdCardState " + lastSdCardState);
                // Statuses 4 and 5 are always handled and always drop the current piece, even when
                // repeated. Other statuses are handled only on change: for example, 1 followed by
                // 1 handles only the first, while 5 followed by 5 handles both.
                if (sdStatus == 4 || 5 == sdStatus) {
                    if (mIModel != null)
                        mIModel.deleteCurrentTimePieceBean();
                    handSdCardState(sdStatus);
                    lastSdCardState = sdStatus;
                } else {
                    if (sdStatus != lastSdCardState)
                        handSdCardState(sdStatus);
                    lastSdCardState = sdStatus;

                }
                break;
            }
            case "network_error": {
                doNetWorkError();
                break;
            }
            // On the first video frame, the three preview timings are reported together for this
            // device.
            case "video_first_frame": {
                if (eventReportService != null) {
                    eventReportService.trackEventOut(TrackEventOut.create(devId, "playback choose date Preview outflow time",
                            "playback draw Preview outflow time", "playback Preview outflow time"));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        if (mIModel != null) {
            if (!mIView.isActivityFinishing()) {
                stopRecordVideo(false);
            }
            stopPlayBack();
            if (destroyCamera)
                disConnectDevice();
            if (mIModel.isDownloading()) stopDownLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        lastSdCardState = 0;
        if (mIModel != null) {
            if (inOnline()) {
                mIModel.hasPermission().finish(result -> {
                    hasShareControl = result.failure;
                    if (result.success) {
                        // Low-power devices are woken and shown loading, and the SD status is
                        // re-requested. The method then returns without reading the current SD
                        // state or starting playback here.
                        if (isLowerPower || extraLowPowerDevice) {
                            L.i(TAG, "isLowerPower :" + isLowerPower + " extraLowPowerDevice:" + extraLowPowerDevice);
                            mIModel.wakeupLowPowerDevice();
                            mIView.showLoading();
                            mIModel.querySDCardStatus();//每次恢复从新查询 SD卡状态
                            return;
                        }
                        boolean isSleep = mIModel.isDeviceSleep();
                        if (isSleep) {
                            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.SLEEP);
                        } else {
                            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.ONLINE);
                            // Storing the state before handling it means an sdcard_status_change
                            // event with the same value is ignored afterwards.
                            lastSdCardState = mIModel.stateSDCard();
                            handSdCardState(lastSdCardState);
                        }
                    } else {
                        // Without permission, only noShareControl is shown, and neither connection
                        // nor playback is started.
                        mIView.noShareControl();
                    }

                });


            } else {
                mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
            }
        }
    }

    @Override
    public void onSdcardFormat(boolean result, String drop) {
        L.e(TAG, "onSdcardFormat: " + result + " " + drop);
        mIView.onSdcardFormat(result, drop);
    }

    @Override
    public void onSdcardFormatPercent(boolean result, Object object) {
        L.e(TAG, "onSdcardFormatPercent: " + result + " " + object);
        if (result) {
            int precent = Integer.parseInt(String.valueOf(object));
            mIView.onSdcardFormatPercent(true, precent);
        } else {
            mIView.onSdcardFormatPercent(false, 0);
        }
    }

    @Override
    public void playBackPauseOrResume(boolean isPause) {
        L.i(TAG, "playBackPause: " + isPause);
        if (mIModel != null) {
            mIModel.playBackPauseOrResume(isPause)
                    .finish(new Observer<VideoPlayStatus>() {
                        @Override
                        public void push(VideoPlayStatus videoPlayStatus) {
                            L.i(TAG, "playBackPause: " + videoPlayStatus);
                            if (videoPlayStatus.getStatus() == VideoPlayStatus.PlayStatus.PAUSE)
                                mIView.onPlayVideoStatus(videoPlayStatus);
                            else
                                handlePlay(videoPlayStatus);
                        }
                    });
        }

    }

    @Override
    public void queryEventInfo() {
        if (mIModel != null) {
            mIModel.getEventInfoList()
                    .finish(new Observer<ArrayList<PlayBackSupportEventBean>>() {
                        @Override
                        public void push(ArrayList<PlayBackSupportEventBean> playBackSupportEventBeans) {
                            if (playBackSupportEventBeans != null)
                                mIView.onSupportEventInfo(true, playBackSupportEventBeans);
                            else mIView.onSupportEventInfo(false, null);
                        }
                    });
        }
    }

    @Override
    public void retryPlay() {
        if (mIModel == null || mIView == null) return;
        if (mIModel.isDeviceSleep()) {//休眠状态
            if (!mIModel.isShare()) {
                mIView.onWakeUpDev(true);
                mIModel.wakeUpDevice(false);
            } else {
                mIView.onWakeUpDev(false);
            }
        } else {
            L.i(TAG, "retryPlay");
            onResume();
        }
    }

    @Override
    public void seekPlayVideo(@NonNull TimePieceBean timePieceBean) {
        if (mIModel == null || mIView == null) return;
        L.i(TAG, "seekPlayVideo: timePieceBean=" + timePieceBean + " isConnect=" + mIModel.isConnect());
        if (!mIModel.isConnect()) {
            mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
        } else {
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, true));
            startPlayVideo(timePieceBean);
        }
    }

    @Override
    public void setPlayBackSpeed(PlayVideoSpeed.Speed speed) {
        if (mIModel != null) {
            mIModel.setPlayBackSpeed(speed)
                    .finish(playVideoSpeed -> {
                        L.i(TAG, "setPlayBackSpeed: " + playVideoSpeed);
                        mIView.onPlayBackSpeed(playVideoSpeed);
                        if (!mIModel.isMuting() && mIModel.getCurrentSpeed() != 1)
                            switchMute();
                    });
        }
    }

    @Override
    public void snapshot(Context context, int snapshotRate, String imageFileName) {
        if (mIModel != null) {
            mIModel.snapShoot(context.getApplicationContext(), snapshotRate, imageFileName)
                    .finish(new Observer<Result<Boolean, String>>() {
                        @Override
                        public void push(Result<Boolean, String> result) {
                            mIView.onSnapShootResult(result.success, result.failure);
                        }
                    });
        }
    }

    @Override
    public void startDownload(long startTime, long endTime) {
        if (mIModel != null)
            mIModel.startPlayBackDownload(startTime, endTime)
                    .finish(new Observer<PlayBackDownLoadStatus>() {
                        @Override
                        public void push(PlayBackDownLoadStatus playBackDownLoadStatus) {
                            L.i(TAG, "startDownload: " + playBackDownLoadStatus);
                            mIView.onDownLoadResult(playBackDownLoadStatus);
                        }
                    });

        if (eventReportService != null)
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "video download rate"));
    }

    @Override
    public void startPlayBack(String day, boolean isChange) {
        L.i(TAG, "startPlayBack: " + day + " byChoose=" + isChange);
        if (mIModel != null) {

            if (isChange) {
                if (!mIModel.isMuting())
                    mIModel.setMutePause(true);
                stopPlayBack();
            }
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
            mIModel.getPlaybackDataByDay(day, isChange, null)
                    .finish(new Observer<PlayBackDataQueryResult<TimePieceBean>>() {
                        @Override
                        public void push(PlayBackDataQueryResult<TimePieceBean> result) {
                            L.i(TAG, "getPlaybackDataByDay : " + result);
                            // A failed query shows RECORD_LOADING with false, and an empty day
                            // shows RECORD_EMPTY.
                            if (!result.isSuccess()) {
                                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.RECORD_LOADING));
                            } else {
                                if (!result.isEmpty()) {
                                    TimePieceBean timePieceBean = result.getData();
                                    if (timePieceBean != null) {
                                        // When the result comes from the current data and the
                                        // model already reports OVER, the over state is shown
                                        // first. Preview and playback of the piece still follow.
                                        if (result.isFromCurrentData() && mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.OVER) {
                                            handlePlayOver(timePieceBean, false);
                                        }

                                        mIModel.setMutePause(false);

                                        List<TimePieceBean> timePieceBeans = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());

                                        PlayBackBean playBackBean = new PlayBackBean(timePieceBeans, timePieceBean);

                                        mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));

                                        startPlayVideo(timePieceBean);
                                    } else {
                                        L.e(TAG, "startPlayback: not found timePieceBean");
                                    }
                                } else {
                                    L.e(TAG, "getPlaybackDataByDay: result is empty");
                                    mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY));
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void startPlayBackWithEventFilter(String day, boolean isChange, List<PlayBackSupportEventBean> list) {
        L.i(TAG, "startPlayBackWithEventFilter: " + day + " byChoose=" + isChange);
        if (mIModel != null) {
            if (isChange) {
                if (!mIModel.isMuting()) {
                    mIModel.setMutePause(true);
                }
                stopPlayBack();

            }

            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
            mIModel.getPlaybackDataByDay(day, isChange, list)
                    .finish(new Observer<PlayBackDataQueryResult<TimePieceBean>>() {
                        @Override
                        public void push(PlayBackDataQueryResult<TimePieceBean> result) {
                            L.i(TAG, "getPlaybackDataByDay : " + result);
                            if (!result.isSuccess()) {
                                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.RECORD_LOADING));
                            } else {
                                if (!result.isEmpty()) {
                                    TimePieceBean timePieceBean = result.getData();

                                    if (timePieceBean != null) {
                                        if (result.isFromCurrentData() && mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.OVER) {
                                            handlePlayOver(timePieceBean, false);
                                        }

                                        mIModel.setMutePause(false);
                                        List<TimePieceBean> timePieceBeans = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());

                                        PlayBackBean playBackBean = new PlayBackBean(timePieceBeans, timePieceBean);

                                        mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));

                                        startPlayVideo(timePieceBean);
                                    } else {
                                        L.e(TAG, "startPlayBackWithEventFilter: not found timePieceBean");
                                    }
                                } else {
                                    L.e(TAG, "startPlayBackWithEventFilter: result is empty");
                                    mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shared by the day-start paths, seekPlayVideo and playNextPiece, and each start's statuses
     * are routed through this one observer.
     */
    public void startPlayVideo(@NonNull TimePieceBean timePieceBean) {
        L.i(TAG, "startPlayVideo: timePieceBean=" + timePieceBean);
        if (mIModel != null) {
            mIModel.startPlayback(timePieceBean)
                    .finish(new Observer<VideoPlayStatus>() {
                        @Override
                        public void push(VideoPlayStatus videoPlayStatus) {
                            // Any status other than FRAME_OVER from a newly started piece re-arms
                            // playNextPiece, so the same end time in a later session is not
                            // mistaken for a duplicate.
                            if (videoPlayStatus.getStatus() != VideoPlayStatus.PlayStatus.FRAME_OVER)
                                lastEndTime = 0;
                            switch (videoPlayStatus.getStatus()) {
                                case PLAY:
                                    handlePlay(videoPlayStatus);
                                    break;
                                case FRAME_OVER:
                                    // FRAME_OVER carries the finished end time as a boxed Integer.
                                    // The next piece is requested only with auto-seek on and when
                                    // that time equals the current piece's end time.
                                    if (videoPlayStatus.getObject() != null && mIModel.isAutoSeekNextTimeSegment()) {
                                        int endTime = (int) videoPlayStatus.getObject();
                                        if (mIModel.getCurrentTimePieceBean() != null && endTime == mIModel.getCurrentTimePieceBean().getEndTime()) {
                                            playNextPiece(endTime);
                                        }
                                        L.i(TAG, "playNextPiece call when frame over");
                                    } else {
                                        L.d(TAG, "playNextPiece ignore when frame over");
                                    }

                                    break;
                                case OVER:
                                    // OVER is passed the piece this call started, which
                                    // handlePlayOver uses only when the day's cache is empty.
                                    handlePlayOver(timePieceBean, false);
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void startVideoRecord(Context context, int duration, String startTime, String endTime) {
        if (mIModel != null)
            mIModel.startVideoRecord(context, duration, startTime, endTime)
                    .finish(new Observer<Result<Boolean, String>>() {
                        @Override
                        public void push(Result<Boolean, String> result) {
                            mIView.onRecordStatus(new PlayBackRecordStatus(true, result.success, mIModel.getPlayStatus(), result.failure));
                        }
                    });
    }

    @Override
    public void stopDownLoad() {
        if (mIModel != null) {
            L.i(TAG, "stopDownLoad isDownloading=" + mIModel.isDownloading());
            if (mIModel.isDownloading())
                mIModel.stopPlayBackDownload()
                        .finish(new Observer<PlayBackDownLoadStatus>() {
                            @Override
                            public void push(PlayBackDownLoadStatus playBackDownLoadStatus) {
                                L.i(TAG, "stopDownLoad: " + playBackDownLoadStatus);
                                mIView.onDownLoadResult(playBackDownLoadStatus);
                            }
                        });
        }
    }

    @Override
    public void stopPlayBack() {
        if (mIModel != null) {
            L.i(TAG, "stopPlayBack " + mIModel.getPlayStatus().name());
            resetPlayBackSpeed(false);
            if (mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.NONE && mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.OVER) {
                mIModel.stopPlayback()
                        .finish(new Observer<Result<Boolean, Integer>>() {
                            @Override
                            public void push(Result<Boolean, Integer> result) {
                                L.i(TAG, "stopPlayBack: finish" + result.success + " " + result.failure);
                            }
                        });
            }
        }

    }


    @Override
    public void stopRecordVideo(boolean isTimeEnd) {
        stopRecordVideo(isTimeEnd, false);
    }

    @Override
    public void switchMute() {
        if (mIModel != null) {
            boolean isMute = mIModel.isMuting();
            if (isMute && mIModel.getCurrentSpeed() != 1) {
                L.d(TAG, "switchMute ignore: " + mIModel.getCurrentSpeed());
                return;
            }
            mIModel.setMute(!isMute)
                    .finish(new Observer<Result<Boolean, Boolean>>() {
                        @Override
                        public void push(Result<Boolean, Boolean> result) {
                            L.i(TAG, "switchMute: isFront=" + isFront + " success=" + result.success + " ismute=" + result.failure);
                            if (isFront) {
                                mIView.onMuteStatus(result.success, result.failure);
                            }
                        }
                    });
        }
    }

    @Override
    public void switchPlayBackSpeed() {
        if (mIModel != null)
            mIModel.switchPlayBackSpeed()
                    .finish(playVideoSpeed -> {
                        L.i(TAG, "switchPlayBackSpeed: " + playVideoSpeed);
                        mIView.onPlayBackSpeed(playVideoSpeed);
                        if (!mIModel.isMuting() && mIModel.getCurrentSpeed() != 1)
                            switchMute();
                    });
    }

    @Override
    public void videoFrameInfo(long timeStamp) {
        super.videoFrameInfo(timeStamp);
        // 仅在前台时处理帧信息
        if (!isFront) return;

        if (mIModel != null) {
            TimePieceBean timePieceBean = mIModel.getCurrentTimePieceBean();
            if (timePieceBean != null && timeStamp >= timePieceBean.getEndTime()) {
                if (mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.PAUSE) {
                    if (mIModel.isAutoSeekNextTimeSegment()) {
                        if (!mIModel.isSupportPlayMode()) {
                            playNextPiece(timePieceBean.getEndTime());
                            L.i(TAG, "playNextPiece call when timestamp changed");
                        } else {
                            L.d(TAG, "playNextPiece ignore when timestamp changed & SupportPlayMode");
                        }
                    } else {
                        L.d(TAG, "playNextPiece ignore when timestamp changed");
                    }
                } else {
                    L.i(TAG, "videoFrameInfo playNextPiece fail ,playback state is pause");

                }
            } else if (timePieceBean != null) {
                // Before the end, the timestamp is stored on the piece as its play position,
                // narrowed to int.
                timePieceBean.setPlayTime((int) timeStamp);
            }

            // The view receives every foreground timestamp, including those at or past the piece's
            // end.
            mIView.onRecVideoFrameInfo(showOsd, timeStamp);
        }
    }

    @Override
    public void videoFrameInfoChange(boolean connect) {
        super.videoFrameInfoChange(connect);
        if (connect && isRecording()) {
            mIView.onRecordStatus(new PlayBackRecordStatus(true, false, mIModel.getPlayStatus(), -1));
            stopRecordVideo(true);
        }
    }

    @Override
    public void videoViewClick(boolean isLandspace, BaseConsumer<VideoStatusBean> consumer) {
        // Clicks are ignored while recording or with no model. Otherwise the consumer receives the
        // recording flag, quick-playback support and the current status.
        if (mIModel == null || isRecording()) {
            return;
        }
        boolean isShowPanel = mIModel.getQuickPlayConfig().isSupport();
        VideoStatusBean videoStatusBean = new VideoStatusBean(isRecording(), isShowPanel, getPlayStatus());

        if (consumer != null) consumer.accept(videoStatusBean);

        if (isLandspace && !isShowPanel)
            if (getPlayStatus() != VideoPlayStatus.PlayStatus.PLAY) {
                getPlayStatus();
            }

    }

    @Override
    public IPlayBackModel getModel() {
        IPlayBackPanelMicroService absPlayBackPanelMicroService = MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class);
        return (IPlayBackModel) absPlayBackPanelMicroService.getModel(devId).getResult();
    }

    /**
     * networkErr adds a CONNECTING status with false after the stop result. Nothing is sent when
     * no recording is running.
     */
    public void stopRecordVideo(boolean isTimeEnd, boolean networkErr) {

        if (mIModel != null) {
            L.i(TAG, "stopRecordVideo: isRecording=" + mIModel.isRecording());
            if (mIModel.isRecording()) {
                mIModel.stopVideoRecord()
                        .finish(new Observer<Result<Boolean, String>>() {
                            @Override
                            public void push(Result<Boolean, String> result) {
                                L.i(TAG, "stopRecordVideo: " + result.success);
                                mIView.onRecordStatus(new PlayBackRecordStatus(false, result.success, mIModel.getPlayStatus(), result.failure));
                                if (networkErr)
                                    mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));

                            }
                        });
            }
        }
    }


    @Override
    public int currentPlayBackSpeed() {
        // Defaults to 1, the value the mute and speed logic treats as normal speed.
        return mIModel != null ? mIModel.getCurrentSpeed() : 1;
    }

    @Override
    public void deviceOnlineUpdate(boolean onlineChange) {
        super.deviceOnlineUpdate(onlineChange);
    }

    @Override
    public void formatSdCard() {
        if (mIModel != null) mIModel.formatSDCard();
    }

    @Override
    public void generateMonitor(Object uiRenderView) {
        mIModel.generateMonitor(uiRenderView);
    }

    @Override
    public IThingSmartCameraP2P<Object> getP2PCamera() {
        return mIModel.getP2pCamera();
    }

    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return mIModel != null ? mIModel.getPlayStatus() : VideoPlayStatus.PlayStatus.NONE;
    }

    @Override
    public QuickPlayBackConfigBean getQuickPlayConfig() {
        // Without a model, the config is a new unsupported bean with 0.
        return mIModel != null ? mIModel.getQuickPlayConfig() : new QuickPlayBackConfigBean(false, 0);
    }

    @Override
    public int getSdkProvider() {
        // Returns 0 when there is no model.
        return mIModel != null ? mIModel.getSdkProvider() : 0;
    }

    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        // Returns a new empty list when there is no model.
        return mIModel != null ? mIModel.getSupportSpeed() : new ArrayList<>();
    }

    @Override
    public boolean hasControlPermission() {
        // Holds the last permission result from onResume, and true before any check.
        return hasShareControl;
    }

    @Override
    public boolean inOnline() {
        // Returns false without a model, which makes the calendar request report OFFLINE.
        return mIModel != null && mIModel.inOnline();
    }

    @Override
    public boolean isCameraInit() {
        return mIModel.isInitCamera();
    }

    @Override
    public boolean isDownloading() {
        return mIModel != null && mIModel.isDownloading();
    }

    @Override
    public boolean isInBusy() {
        // Holds the flag set by dealBusy.
        return isInBusy;
    }

    @Override
    public boolean isReconnect() {
        // True while a reconnect started by interceptReConnect has not reported back.
        return isReconnect;
    }

    @Override
    public boolean isRecording() {
        // Returns false without a model, so videoViewClick and videoFrameInfoChange treat the
        // panel as not recording.
        return mIModel != null && mIModel.isRecording();
    }

    @Override
    public boolean isSupportDeleteByDay() {
        return mIModel != null && mIModel.isSupportDeleteByDay();
    }

    @Override
    public boolean isSupportDownload() {
        return mIModel != null && mIModel.isSupportDownload();
    }

    @Override
    public boolean isSupportEventFilter() {
        return mIModel != null && mIModel.isSupportEventFilter();
    }

    @Override
    public boolean isSupportPlaySpeed() {
        return mIModel != null && mIModel.isSupportPlaySpeed();
    }

    @Override
    public boolean isSupportScaleButton() {
        return mIModel != null && mIModel.isSupportScaleButton();
    }

    @Override
    public boolean isXvrSubDevice() {
        return mIModel.isXvrSubDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void requestSDFormatPercent() {
        if (mIModel != null) mIModel.requestSDFormatPercent();
    }

    @Override
    public void setLowPowerDevice(boolean isLowPower) {
        this.extraLowPowerDevice = isLowPower;
    }
}
