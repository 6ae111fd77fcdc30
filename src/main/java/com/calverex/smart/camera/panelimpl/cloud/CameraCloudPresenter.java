/*
 * Connects a cloud-playback screen to its model. UI actions arrive through the public methods,
 * which check network or play state and then forward requests to the model. The model's
 * asynchronous results come back as Messages through handleMessage and are turned into view
 * updates. attachMV must run before any method that touches the view or model. Loading is a chain:
 * loadData requests the storage state, that result requests the day list, and the day-list result
 * selects a day and requests its timeline and motion ranges. Timing events are opened when the
 * presenter is built or playback is requested, closed on the first frame, and cleared on pause.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.ObjectUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

import java.util.List;

/**
 * 云存储页面的Presenter
 **/
public class CameraCloudPresenter extends BasePresenter implements ICameraCloudPresenter {

    /**
     * Set only in attachMV. No method checks it for null, so calls that reach the view before
     * attachMV throw.
     */
    private ICameraCloudView mView;

    /**
     * Set in attachMV. isRecording is the only method that tolerates it still being null.
     */
    private ICameraCloudModel mModel;
    private final Context mContext;
    private String mDevId;
    private boolean isDefaultStatus = false;
    /**
     * Playback speed kept by the presenter. setPlayCloudDataSpeed() cycles it, handleSpeedPlay
     * overwrites it from the model, and handleCloudPlay reapplies it each time a stream starts.
     */
    private int multiple = 1; //当前的播放倍率
    /**
     * Start time of the last event passed to setTimeRangeBeanStartTime with a value above -1.
     * Replays compare their start with it to tell the model whether they begin at that event.
     * selectCloudDay resets it to 0.
     */
    private int incomingEventTime;

    /**
     * Starts true and is replaced by the boolean carried in a share-control message. getPermission
     * returns it.
     */
    private boolean shareControl = true;
    /**
     * Stored only when the storage-state message carries 10010 or 10011. handleDelete reuses it to
     * reload the day list after a deletion.
     */
    private int servedDataStatus; //服务类型
    private AbsCameraEventReportService eventReportService;

    private static final String TAG = "CameraCloudPresenter";

    /**
     * The report service may be missing, so every use of it is guarded by a null check. The
     * preview timing event opened here is closed by the first-frame message or dropped by
     * clearTrack.
     */
    public CameraCloudPresenter(Context context, String devId) {
        super(context);
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "cloud Preview outflow time"));
        }
        mContext = context;

        mDevId = devId;
    }

    /**
     * Drops all three preview timing events at once: the initial one, the one opened on return,
     * and the one opened on motion selection. Whichever is open is discarded without being
     * reported.
     */
    private void clearTrack() {
        if (eventReportService != null) {
            eventReportService.removeTrackEvent("cloud Preview outflow time", "return cloud Preview outflow time", "cloud motion select Preview outflow time");
        }
    }

    @Override
    public void attachMV(@NonNull ICameraCloudView view, @NonNull ICameraCloudModel model) {
        mModel = model;
        mView = view;
    }

    @Override
    public void getCloudStorageUrl(long startTime) {
        // Offline requests never reach the model. The view gets the same no-data code 3 used by
        // loadData, queryAITagList and networkError.
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
            return;
        }
        mModel.getCloudStorageUrl(startTime);
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        mModel.startCloudDataDownload(startTime, endTime);
    }

    @Override
    public void cancelDownload() {
        mModel.stopCloudDataDownload();
    }

    @Override
    public boolean isDownloading() {
        return mModel.isDownloading();
    }

    @Override
    public boolean isRecording() {
        if (mModel != null)
            return mModel.isRecording();
        return false;
    }

    @Override
    public void selectCloudDay(CloudDayBean bean) {
        // Day switches are ignored while a preview stream is starting or a motion request is
        // pending. Otherwise playback stops without a callback and the event time is reset.
        // Passing -1 to setTimeRangeBeanStartTime leaves incomingEventTime alone and hands -1 to
        // the model. The waiting piece is cleared so resumeVideo and onResume, which both require
        // it, cannot restart the previous day's piece.
        if (mModel.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY || mModel.isRequestMotionDetect()) {
            return;
        }
        mModel.stopPlayCloudVideoWithoutCall();
        incomingEventTime = 0;
        setTimeRangeBeanStartTime(-1);
        mModel.setWaitingTimePiece(null);
        getSelectDayCloudTimes(-1,bean);
    }

    @Override
    public String getSelectedAiCodes() {
        return mModel.getSelectedAiCodes();
    }

    @Override
    public void aiTagItemClick(AIDetectEventBean bean) {
        //点击的是 all
        if ("all".equals(bean.getAiCode())) {
            if (bean.isSelected()) {
                return;
            }
            for (AIDetectEventBean eventBean : getAIDetectConfigBean().getHasEventAIItemList()) {
                eventBean.setSelected("all".equals(eventBean.getAiCode()));
            }
            //点击的是其他
        } else {
            //其他的aiTag
            if (!bean.isSelected()) {
                // 置灭 all
                getAIDetectConfigBean().getHasEventAIItemList().get(0).setSelected(false);
                bean.setSelected(true);
            } else {
                // Counts every selected entry, including "all". If the clicked tag is the only one
                // lit it stays on, so at least one entry is always selected. For example, with
                // [all off, person on], clicking person changes nothing.
                int selectedSize = 0;// AI item 点亮的个数
                for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                    if (getAIDetectConfigBean().getHasEventAIItemList().get(i).isSelected()) {
                        selectedSize++;
                    }
                }
                if (selectedSize == 1) {
                    return;
                }
                bean.setSelected(false);
            }
        }
        // The loading dialog shown here is closed in handleCloudTimeRangList when the filtered
        // motion results arrive.
        mView.updateAITag();
        mView.loadingDialog(true);
        //Ai ruler
        mView.updateAITimerRuler(mModel.getmAITimePieceList());
        //时间轴
        long showTimeStamp = 0;
        if (mModel.getmTimePieceList() != null && mModel.getmTimePieceList().size() > 0) {
            showTimeStamp = mModel.getmTimePieceList().get(0).getStartTimeInMillisecond();
        }
        mView.updateTimerRuler(mModel.getmTimePieceList(), showTimeStamp);

        mModel.getMotionDetectLocalByAITag();
    }

    @Override
    public void generateMonitor(Object builder) {
        mModel.generateMonitor(builder);
    }

    @Override
    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return mModel.getPlayState();
    }

    @Override
    public void videoViewClick(boolean isShow) {
        if (!mModel.isRecording() && isShow) {
            CloudVideoPlayStatus.PlayStatus playState = getPlayState();
            if (playState == null) {
                playState = CloudVideoPlayStatus.PlayStatus.NONE;
            }
        }
        // The view receives the requested visibility together with the current recording flag and
        // whether playback is in the PLAYING state.
        mView.onVideoViewClick(isShow,isRecording(),getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING);
    }

    /**
     * mute switch
     */
    @Override
    public void switchMuteValue() {
        // At any speed other than 1x, a mute value of 1 cannot be switched. handleSpeedPlay forces
        // that value when a non-1x speed takes effect. For example, at 3x with mute 1, the call is
        // logged and dropped.
        if (mModel.getLastMultiple() != 1 && mModel.getMuteValue() == 1) {
            L.e(TAG, "switchMuteValue invoke fail, current play speed is " + mModel.getLastMultiple());
            return;
        }
        mModel.switchMuteValue();
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack) {
        mModel.snapshotSilence(operationDelegateCallBack);
    }

    /**
     * take a snapshot
     */
    @Override
    public void snapshotClick() {
        mModel.snapshot();
    }

    /**
     * record click
     */
    @Override
    public void handleRecordClick() {
        // Toggles recording. Start and end are reported back through the record-begin and
        // record-over messages.
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        } else {
            mModel.startCloudRecordLocalMP4();
        }
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        // Unlike handleRecordClick, this only ever stops recording, and only when a recording is
        // running.
        if (this.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    /**
     * @param timePieceBean 要播放的时间片段
     */
    @Override
    public void playByTimePieceData(TimePieceBean timePieceBean) {
        // With no piece, playback resumes from the model's current timestamp in seconds if that
        // timestamp lies inside the selected day. The third argument is true only when that second
        // equals the last event start. A zero timestamp or one outside the day reloads the whole
        // selected day at position -1.
        if (timePieceBean == null) { // the timePieceBean empty case: 1.pause stop play ; 2.timePiece  drag exception
            int startTime = (int) mModel.getCurrentPlayTimestamp();
            if (startTime > 0 && isBelongSelectDay(startTime)) {
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
                mModel.playCloudDataWithStartTime(startTime, 0,incomingEventTime == startTime);
            } else {
                getSelectDayCloudTimes(-1,mModel.getCurrentCloudBean());
            }
            return;
        }
        int startTime;
        // A play time of 0 means start from the piece's beginning. Otherwise playback resumes
        // inside the piece. For example, a piece starting at 1000 with play time 1500 starts at
        // 1500.
        if (timePieceBean.getPlayTime() == 0) {
            startTime = timePieceBean.getStartTime();
        } else {
            startTime = timePieceBean.getPlayTime();
        }
        // A start outside the selected day is not played. The view gets an overflow status and is
        // refreshed with the current frame time.
        if (!isBelongSelectDay(startTime)) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_TIME_OVERFLOW));
            mView.onViewFrameInfo(true, mModel.getCurrentPlayTimestamp());
        } else {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
            mModel.playCloudDataWithStartTime(startTime, timePieceBean.getEndTime(),false);
        }
    }

    @Override
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        //把之前的按日期播放的时间埋点去掉
        clearTrack();
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "cloud motion select Preview outflow time"));
        }
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        mModel.playCloudDataWithStartTime(timeRangeBean.getStartTime(), timeRangeBean.getEndTime(),true);
    }

    /**
     * 删除所选片段
     * @param startTime
     * @param endTime
     * @param recheckListener
     */
    @Override
    public void deleteSelect(long startTime, long endTime, @NonNull CloudDeleteStatus.IDeleteStatusListener recheckListener) {
        // Widens the requested range to whole time pieces before confirming. With pieces
        // [100-200], [300-400] and [500-600], a request of 150..350 becomes 100..400, and 150..250
        // becomes 100..200. A request of 150..700 keeps its end, giving 100..700. A request of
        // 50..80 becomes 100..0 and gets the range-error status. Without a piece list, the range
        // is used unchanged.
        List<TimePieceBean> timePieceBeans = mModel.getmTimePieceList();
        if (timePieceBeans != null){
            long newEndTime = 0;
            boolean isSetStartTime = false;
            int size = timePieceBeans.size();
            for (int i = 0; i < size; i++) {
                TimePieceBean bean = timePieceBeans.get(i);
                if (startTime <= bean.getEndTime()){
                    if (!isSetStartTime && startTime <= bean.getEndTime()){
                        startTime = bean.getStartTime();
                        isSetStartTime = true;
                    }
                    if (endTime <= bean.getStartTime()){
                        deleteSelect(startTime, newEndTime, false, recheckListener);
                        return;
                    } else  if (endTime <= bean.getEndTime()){
                        newEndTime = bean.getEndTime();
                        deleteSelect(startTime, newEndTime, false, recheckListener);
                        return;
                    }
                    newEndTime = bean.getEndTime();
                }
            }
        }
        deleteSelect(startTime, endTime, false, recheckListener);
    }

    /**
     * A reversed range goes straight to the listener as a range error, with no recheck callback.
     * Otherwise the listener is asked to confirm, with a flag that is true when either end lies in
     * the selected day. Only a confirming answer reaches the model's delete.
     */
    private void deleteSelect(long startTime, long endTime, boolean isWholeDay, @NonNull CloudDeleteStatus.IDeleteStatusListener recheckListener) {
        if (startTime > endTime) {
            recheckListener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TIME_RANGE_ERROR,
                    startTime, endTime, isWholeDay, false, null);
            return;
        }
        boolean isTimeOverflow = isBelongSelectDay((int) startTime) || isBelongSelectDay((int) endTime);
        recheckListener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TIME_RECHECK,
                startTime, endTime, isWholeDay, isTimeOverflow, new CloudDeleteStatus.IDeleteRecheckResultListener() {
                    @Override
                    public void onDeleteRecheckResult(boolean isContinue) {
                        if (isContinue) {
                            mModel.deleteSelectCloudData(isWholeDay,startTime,endTime);
                        }
                    }
                });
    }

    /**
     * 删除整天的数据
     * @param recheckListener
     */
    @Override
    public void deleteToday(@NonNull CloudDeleteStatus.IDeleteStatusListener recheckListener) {
        // Uses the selected day's full bounds with the whole-day flag. With no day selected, the
        // listener is never called.
        CloudDayBean cloudDay = mModel.getCurrentCloudBean();
        if (cloudDay != null){
            deleteSelect(
                    cloudDay.getCurrentStartDayTime(),
                    cloudDay.getCurrentDayEndTime(),true, recheckListener);
        }
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return mModel.getCurrentCloudBean();
    }

    @Override
    public void getCloudUrls(long startTime, long endTime) {
        mModel.getCloudUrls(startTime, endTime);
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mModel.getCurrentPlayTimestamp();
    }

    /**
     * The touch point is in milliseconds and ranges are in seconds, so it is divided by 1000; for
     * example, 125000 becomes 125. The bubble shows the first range that contains it, bounds
     * included. If none does, the bubble is hidden using -1 and an empty URL.
     */
    public void findPlayPreview(long currentTouchPiont) {
        List<TimeRangeBean> timeRangeBeanList = getTimeRangeList();
        int comparedStartTime = (int) (currentTouchPiont / 1000);
        for (TimeRangeBean eventPreviewIndex : timeRangeBeanList) {
            if (eventPreviewIndex.getStartTime() <= comparedStartTime && comparedStartTime <= eventPreviewIndex.getEndTime()) {
                mView.showPlayPreviewBubble(true, eventPreviewIndex.getV(), eventPreviewIndex.getSnapshotUrl(), getEncryptKey());
                return;
            }
        }
        mView.showPlayPreviewBubble(false, -1, "", getEncryptKey());

    }

    /**
     * 播放暂停和恢复
     */
    @Override
    public void pauseOrResumeVideo() {
        // Any state other than PLAYING is treated as paused and resumed. This pause passes true,
        // whereas pauseVideo passes false.
        if (mModel.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
            mModel.pausePlayCloudVideo(true);
        } else {
            mModel.resumePlayCloudVideo();
        }
    }

    @Override
    public void pauseVideo() {
        // A stream that is already paused or ended is left alone. Otherwise it is paused and
        // muted. handleCloudResume restores the mute through setResumeMute.
        if (mModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE && mModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAY_END) {
            mModel.pausePlayCloudVideo(false);
            //暂停播放的时候，设置mute的值为1（静音）
            mModel.setPauseMute();
        }
    }


    @Override
    public void resumeVideo() {
        // Resumes only when the user did not pause, a piece is waiting, and playback has not
        // ended. onResume applies the same conditions.
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null && CloudVideoPlayStatus.PlayStatus.PLAY_END != mModel.getPlayState()) {
            mModel.resumePlayCloudVideo();
        }
    }

    /**
     * Start of the loading chain. The storage-state result arrives in handleCloudStorageState, and
     * the AI tag list is requested in parallel. retry and a granted share permission also come
     * through here.
     */
    @Override
    public void loadData() {
        //判断网络
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
            return;
        }
        //初始化云存储
        mModel.getCloudStorageState();
        //获取AI tag
        queryAITagList();
    }


    @Override
    public void queryAITagList() {
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
            return;
        }
        mModel.queryAITagList();
    }

    @Override
    public boolean isRequestMotionDetect() {
        return mModel.isRequestMotionDetect();
    }

    @Override
    public void getShareControlPermission() {
        mModel.getShareControlPermission();
    }

    @Override
    public boolean getPermission() {
        return shareControl;
    }

    /**
     * 获取选择日期的云数据
     *
     * @param cloudDayBean
     */
    public void getSelectDayCloudTimes(int selectPosition, CloudDayBean cloudDayBean) {
        // A null day does nothing, not even the loading status. Recording is stopped before the
        // day changes. The timeline request ends one unit before the day's end, while the motion
        // request uses the end as is. The selection index is -1 when no list position is known.
        if (cloudDayBean == null) {
            return;
        }
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        //设置当前选择的日期
        mModel.setCurrentCloudBean(cloudDayBean);
        //设置天的按钮可点击
        mView.updateDayListView(selectPosition, cloudDayBean, getCloudDays());
        //获取时间轴
        getTimeLineInfo(cloudDayBean.getCurrentStartDayTime(), cloudDayBean.getCurrentDayEndTime() - 1);
        //获取运动检测数据
        getMotionDetectByRange(cloudDayBean.getCurrentStartDayTime(), cloudDayBean.getCurrentDayEndTime());
    }

    @Override
    public void onResume() {
        // A return timing event is opened only when the initial preview event is no longer
        // present. Any leftover events are cleared first.
        mModel.onResume();
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null && CloudVideoPlayStatus.PlayStatus.PLAY_END != mModel.getPlayState()) {
            if (eventReportService != null && !eventReportService.containsEvent("cloud Preview outflow time")) {
                clearTrack();
                eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, ("return cloud Preview outflow time")));
            }
            mModel.resumePlayCloudVideo();
        }
    }

    @Override
    public void onPause() {
        // mContext is cast to Activity here, so the presenter must be built with an Activity
        // context. Recording is stopped only when the activity is not finishing. An active
        // download is always cancelled, and the timing events are dropped.
        mModel.onPause();
        if (!((Activity) mContext).isFinishing()) {//非正常退出界面
            if (mModel.isRecording()) {
                //取消MP4的录制
                mModel.stopCloudRecordLocalMP4();
            }
        }
        if (mModel.isDownloading()) {
            cancelDownload();
        }
        clearTrack();
    }

    public void onBackPressed() {
        if (mModel.isRecording()) {
            //取消MP4的录制
            mModel.stopCloudRecordLocalMP4();
        }
    }

    @Override
    public void onDestroy() {
        // Playback is stopped before the model is torn down. Every queued message and callback is
        // then removed from mHandler.
        super.onDestroy();
        mModel.stopPlayCloudVideo();
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getDevId() {
        return mDevId;
    }


    @Override
    public int getLastMultiple() {
        return mModel.getLastMultiple();
    }

    @Override
    public void setPlayCloudDataSpeed(int lastMultiple) {
        mModel.setPlayCloudDataSpeed(lastMultiple);
    }

    @Override
    public void retry() {
        loadData();
    }

    @Override
    public String getEncryptKey() {
        return mModel.getEncryptKey();
    }

    /**
     * 播放倍数改变
     */
    @Override
    public void setPlayCloudDataSpeed() {
        // Cycles 1 to 3 to 7. Any other value, including 7 or a speed synced from the model such
        // as 2, goes back to 1.
        if (multiple == 1) {
            multiple = 3;
        } else if (multiple == 3) {
            multiple = 7;
        } else {
            multiple = 1;
        }
        mModel.setPlayCloudDataSpeed(multiple);
    }

    @Override
    public void setTimeRangeBeanStartTime(int startTime) {
        // Values of -1 or lower do not change incomingEventTime, but they are still passed to the
        // model as its current timestamp.
        if (startTime > -1) {
            incomingEventTime = startTime;
        }
        mModel.setCurrentPlayTimestamp(startTime);
    }

    @Override
    public void goAIDetectConfig() {
        // The device id travels under the key "extra_camera_uuid" to the AI detection config
        // route.
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", mDevId);
        UrlRouter.execute(new UrlBuilder(mContext, "camera_cloud_ai_detect_config").putExtras(bundle));
    }

    /**
     * 当前播放是否在所选的时间范围内
     *
     * @param currentEnd 当前时间戳
     * @return true 属于范围内，false 不属于范围内
     */
    private boolean isBelongSelectDay(int currentEnd) {
        // Both bounds are inclusive. The result is always false while no day is selected.
        CloudDayBean cloudDayBean = mModel.getCurrentCloudBean();
        return cloudDayBean != null && currentEnd >= cloudDayBean.getCurrentStartDayTime() && currentEnd <= cloudDayBean.getCurrentDayEndTime();
    }

    @Override
    public List<CloudDayBean> getCloudDays() {
        return mModel.getCloudStorageDays();
    }

    @Override
    public List<TimeRangeBean> getTimeRangeList() {
        return mModel.getmTimeRangeList();
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Each code is dispatched to one handler, and unknown codes are ignored. Every message,
        // handled or not, is then also passed to the base class.
        switch (msg.what) {

            case 2024:
                handleMute(msg);
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2029:
                mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_INTERCEPT));
                break;
            case 2072:
                handleCloudDayList(msg);
                break;
            case 2073:
                handleCloudTimeRangList(msg);
                break;
            case 2074:
                handleCloudTimeLineList(msg);
                break;
            case 2100:
                handleCloudStorageState(msg);
                break;
            case 2076:
                handleCloudPlay(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2077:
                handleCloudPause(msg);
                break;
            case 2078:
                handleCloudResume(msg);
                break;
            case 2079:
                handleCloudPlayStop(msg);
                break;
            case 2210:
                handleDelete(msg);
                break;
            case 2200:
                handleDownload(msg);
                break;
            case 2201:
                handleDownloadProgress(msg);
                break;
            case 2202:
                handleDownloadFinished(msg);
                break;
            case 2203:
                handleCancelDownload(msg);
                break;
            case 2211:
                handleSpeedPlay(msg);
                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
            case 2212:
                handleCloudAITag(msg);
                break;
            case 2075:
                handleConfig();
                break;
            case 2220:
                handleSharePermission(msg);
                break;
            case 2111:
                // 首帧出流，结束预览出流时间的埋点
                if (eventReportService != null) {
                    eventReportService.trackEventOut(TrackEventOut.create(mDevId,
                            "cloud Preview outflow time", "return cloud Preview outflow time",
                            "cloud motion select Preview outflow time"));
                }
                break;
            case 2221:
                handleShareControlPermission(msg);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void handleShareControlPermission(Message msg) {
        shareControl = (boolean) msg.obj;
    }

    /**
     * A granted permission starts the full loading chain. A refused one shows the no-permission
     * view instead.
     */
    private void handleSharePermission(Message msg) {
        boolean permission = (boolean) msg.obj;
        if (permission) {
            loadData();
        } else {
            mView.showNoPermission();
        }
    }

    /**
     * 检测网络是否正常
     *
     * @return true ->有网，false ->无网。
     */
    private boolean checkNetwork() {
        return NetworkUtil.networkAvailable(mContext);
    }

    /**
     * 获取某一天的云视频时间轴
     *
     * @param startTime 某一天开始的时间
     */
    private void getTimeLineInfo(long startTime, long endTime) {
        mModel.getTimeLineInfo(startTime, endTime);
    }

    private void getMotionDetectByRange(long startTime, long endTime) {
        mModel.getMotionDetectByRange(startTime, endTime);
    }

    /**
     * A success without a value produces no view update. Any non-zero arg1 reports failure with
     * -1.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            if (null != msg.obj){
                int mute = (int) msg.obj;
                mView.onMuteStatus(true, mute);
            }
        } else {
            mView.onMuteStatus(false, -1);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String snapPath = (String) msg.obj;
            mView.onSnapShotResult(true, false, snapPath);
        } else {
            mView.onSnapShotResult(false, false, "");
        }
    }

    private void handleRecordFail() {
        mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_ERROR));
    }

    private void handleRecordBegin() {
        mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_RECORD));
    }

    /**
     * A successful recording is also reported through onSnapShotResult, with its second flag true.
     * Snapshots pass false there.
     */
    private void handleRecordOver(Message msg) {
        if (msg.arg1 == 0) {
            mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_SUCCESS));
            String snapPath = (String) msg.obj;
            mView.onSnapShotResult(true, true, snapPath);
        } else {
            mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_ERROR));
        }
    }

    /**
     * By default the last day is chosen. When a playback timestamp exists, it is converted from
     * seconds to milliseconds and formatted as yyyy-MM-dd in the device's time zone, and the day
     * with that upload date is chosen instead. For example, with three days and a timestamp on the
     * second, index 1 is used; with no match, index 2. The camera is initialised before that day's
     * data is requested.
     */
    private void handleCloudDayList(Message msg) {
        if (networkError(msg)) {
            return;
        }
        // This local value goes only to the view; the servedDataStatus field is not changed here.
        int servedDataStatus = (int) msg.obj;
        mView.showNoCloudDataView(servedDataStatus);
        List<CloudDayBean> cloudDayBeans = getCloudDays();
        if (cloudDayBeans == null || cloudDayBeans.size() <= 0) {
            return;
        }
        int cloudBeanIndex = cloudDayBeans.size() - 1;
        long timestamp = mModel.getCurrentPlayTimestamp();
        if (timestamp > 0) {
            String playDate = CameraTimeUtil.parseDateToString(timestamp * 1000, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(mDevId));
            for (int i = 0; i < cloudDayBeans.size(); i++) {
                CloudDayBean cloudDayBean = cloudDayBeans.get(i);
                if (cloudDayBean.getUploadDay().equals(playDate)) {
                    cloudBeanIndex = i;
                    break;
                }
            }
        }
        //设置当前选中的项
        mModel.setCurrentCloudBean(cloudDayBeans.get(cloudBeanIndex));
        mModel.initCloudCamera();
        getSelectDayCloudTimes(cloudBeanIndex,cloudDayBeans.get(cloudBeanIndex));
    }

    /**
     * 云时间轴 获取失败 or 错误 or 成功回调
     *
     * @param msg Message
     */
    private void handleCloudTimeLineList(Message msg) {
        if (networkError(msg)) {
            return;
        }
        // An empty timeline still updates both rulers and marks the record as empty at position 0.
        // Otherwise the ruler is centred on the returned piece's start in milliseconds.
        if (msg.arg1 == 0) {
            TimePieceBean lastPiece = (TimePieceBean) msg.obj;
            //ai ruler
            mView.updateAITimerRuler(mModel.getmAITimePieceList());
            if (lastPiece == null) {
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
                mView.updateTimerRuler(mModel.getmTimePieceList(), 0);
            } else {
                mView.updateTimerRuler(mModel.getmTimePieceList(), lastPiece.getStartTimeInMillisecond());
            }
        } else {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        }
    }

    private void handleCloudTimeRangList(Message msg) {
        if (networkError(msg)) {
            return;
        }
        // The dialog opened by aiTagItemClick is closed before the result is read. arg1 0 shows
        // the ranges, 1 reports a stream-load failure, and any other value reports no events.
        mView.loadingDialog(false);
        if (msg.arg1 == 0) {
            List<TimeRangeBean> timeRangeBeans = mModel.getmTimeRangeList();
            List<List<TimeRangeBean>> rangeGroupBeans = mModel.getTimeRangeGroupList();
            mView.updateTimeRangeListView(timeRangeBeans, rangeGroupBeans, getEncryptKey());
        } else if (1 == msg.arg1) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        } else {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        }
    }

    /**
     * Only failures while offline are intercepted. Successes always pass, and failures while
     * online reach the caller's own error branch.
     */
    private boolean networkError(Message msg) {
        if (msg.arg1 != 0 && !checkNetwork()) {
            mView.showNoCloudDataView(3);
            return true;
        }
        return false;
    }


    private void handleCloudStorageState(Message msg) {
        if (networkError(msg)) {
            return;
        }
        // Only 10010 and 10011 continue to the day list and are remembered for reloads. Any other
        // state is passed to the view as its no-data code.
        int st = (int) msg.obj;
        if (st == 10010 || st == 10011) {
            servedDataStatus = st;
            mModel.getCloudStorageDayList(st);
        } else {
            mView.showNoCloudDataView(st);
        }
    }

    private void handleCloudPlay(Message msg) {
        // When isDefaultStatus is set, mute is toggled once and the flag cleared. The stored
        // multiple is then reapplied so a new stream plays at the chosen speed.
        if (msg.arg1 == 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY));

            if (isDefaultStatus) {
                // 是默认状态下执行switch vice
                switchMuteValue();
                isDefaultStatus = false;
            }
            mModel.setPlayCloudDataSpeed(multiple);
        } else {
            // A failed start drops the timing events. A negative integer result is appended to the
            // message; for example, -3 gives the stream-failed text followed by "(-3)".
            clearTrack();//这里去掉
            CloudVideoPlayStatus cloudVideoPlayStatus = new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR);
            if (msg.obj instanceof Integer && (int) msg.obj < 0) {
                cloudVideoPlayStatus.setStatusStr(mContext.getString(R.string.ipc_status_stream_failed) + "(" + (int) msg.obj + ")");
            }
            mView.onVideoPlayStatus(cloudVideoPlayStatus);
        }
    }

    private void handleCloudVideoInfo(Message msg) {
        if (msg.arg1 == 0) {
            long timeStamp = ObjectUtils.getLong(msg.obj);
            mView.onViewFrameInfo(true, timeStamp);
        } else {
            mView.onViewFrameInfo(false, 0);
        }
    }

    private void handleCloudPause(Message msg) {
        if (msg.arg1 == 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE));
        }
    }

    private void handleCloudResume(Message msg) {
        // Runs whatever arg1 says and undoes the mute set by pauseVideo.
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_RESUME));
        mModel.setResumeMute();
    }

    private void handleCloudPlayStop(Message msg) {
        if (msg.arg1 == 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_SUCCESS));
        } else {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_ERROR));
        }
        // Recording cannot outlive the stream, so it is stopped whichever stop result arrives.
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    private void handleDelete(Message msg) {
        if (msg.arg1 == 0) {
            // After a successful deletion, playback stops without a callback and the day list is
            // requested again with the saved status. That leads back through handleCloudDayList
            // and reselects a day.
            mModel.stopPlayCloudVideoWithoutCall();
            //删除成功后，获取云数据信息，重新刷新界面
            mModel.getCloudStorageDayList(servedDataStatus);
            mView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_SUCCESS, "");

        } else {
            mView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_ERROR, (String) msg.obj);
        }
    }

    private void handleDownload(Message msg) {
        if (msg.arg1 == 0) {
            // Opens the download-rate timing event, which handleDownloadFinished closes along with
            // the file path.
            if (eventReportService != null) {
                // 埋点： 视频下载速率
                eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "video download rate"));
            }
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_SUCCESS));
        } else {
            int resultCode = (int) msg.obj;
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_ERROR, "" + resultCode));
        }
    }

    private void handleCancelDownload(Message msg) {
        mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_CANCEL));
    }

    private void handleDownloadProgress(Message msg) {
        int progress = (int) msg.obj;
        mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_PROGRESS, progress));
    }

    private void handleDownloadFinished(Message msg) {
        if (msg.arg1 == 0) {
            if (eventReportService != null) {
                // 埋点：下载视频的路径
                eventReportService.trackEventOut(new DownloadTrackEventOut(mDevId, msg.obj.toString(), true, "video download rate"));
            }
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_SUCCESS));
        } else {
            int resultCode = (int) msg.obj;
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_ERROR, "" + resultCode));
        }
    }

    private void handleSpeedPlay(Message msg) {
        // The speed is synced from the model whether or not the change succeeded. A non-1x speed
        // forces mute 1, which switchMuteValue then refuses to toggle.
        multiple = mModel.getLastMultiple();
        if (msg.arg1 == 0) {
            mView.onSpeedPlay(true, multiple);
            if (mModel.getLastMultiple() != 1) {
                mModel.setMuteValue(1);
            }
        } else {
            mView.onSpeedPlay(false, multiple);
        }
    }

    private void handleGotoHybrid(Message msg) {
        if (msg.arg1 == 0) {
            String url = (String) msg.obj;
            mView.onCloudStorageUrl(true, url);
        } else {
            mView.onCloudStorageUrl(false, "");
        }
    }

    private void handleCloudAITag(Message msg) {
        if (msg.arg1 == 0) {
            boolean isAllTagSelected = true;
            AIDetectConfigBean aiDetectConfigBean = mModel.getAIDetectConfigBean();

            // A selected "all" entry is inserted at index 0, which aiTagItemClick relies on. A
            // missing config or list is only logged, and the view is not updated.
            if (aiDetectConfigBean != null && aiDetectConfigBean.getHasEventAIItemList() != null) {
                List<AIDetectEventBean> hasEventAIItemList = aiDetectConfigBean.getHasEventAIItemList();
                AIDetectEventBean eventBean = new AIDetectEventBean();
                eventBean.setAiCodeDesc(mContext.getString(R.string.hs_all_bill));
                eventBean.setAiCode("all");
                eventBean.setSelected(isAllTagSelected);
                hasEventAIItemList.add(0, eventBean);
                mView.updateAITag(aiDetectConfigBean);
            } else {
                L.e(TAG, "handleCloudAITag data error");
            }
        }
    }

    private void handleConfig() {
        // Replays from the current timestamp when it lies in the selected day, otherwise from -1.
        // The end is always -1, and the event flag is true only when the start equals the last
        // event time.
        int timeStamp = (int) mModel.getCurrentPlayTimestamp();
        if (!isBelongSelectDay(timeStamp)) {
            timeStamp = -1;
        }
        mModel.playCloudDataWithStartTime(timeStamp, -1,incomingEventTime == timeStamp);
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mModel.getAIDetectConfigBean();
    }

    /**
     * Returns the base class's handler, the one onDestroy clears. It is exposed through the
     * interface.
     */
    @Override
    public @NonNull
    SafeHandler getHandler() {
        return mHandler;
    }
}
