/*
 * Drives playback of recorded SD-card video for one device and reports every change to the UI
 * through optional function callbacks. It connects through CamCameraRepository, checks the SD card
 * state, loads one day's time pieces, plays them one after another and handles recording,
 * snapshots and downloads along the way. The usual path is connectDevice, then handleConnect,
 * handSdCardState, startPlayBack, handlePlaybackData and startPlayVideo, with playNextPiece
 * advancing on frame-over or timestamp events. The camera repository calls back here for session,
 * resolution and frame-timestamp events. Device checks read mDeviceBean, which the caller assigns.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.camera.base.utils.cameraConfigInfo
import com.calverex.smart.camera.base.utils.getDPCurrentValue
import com.calverex.smart.camera.base.utils.isDPSupport
import com.calverex.smart.camera.base.utils.isDPsSupport
import com.calverex.smart.camera.base.utils.isOnlineOrParentOnline
import com.calverex.smart.camera.base.utils.isSleeping
import com.calverex.smart.camera.base.utils.sdCardState
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamCameraListener
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamCameraRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamLocalStorageRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackDownloadRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackPlayRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackTimePieceRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamRecordRepository
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus
import com.calverex.smart.ipc.panel.api.playback.bean.OsdInfo
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatPercentResult
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatResult
import com.calverex.smart.ipc.panel.api.playback.bean.SnapshotState
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus.PlayStatus.*
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Observes the given Lifecycle itself and also registers the camera repository on it, so both get
 * pause, resume and destroy events.
 */
class BinocularSubCamPlaybackModel(val devId: String?, val startTime: Int, val lifecycle: Lifecycle) : DefaultLifecycleObserver, CamCameraListener {

    companion object {
        private const val TAG = "BinocularSubCamPlayback"
    }

    /**
     * Assigned only in onResume and read only by isFront, so frame handling is skipped until the
     * first resume.
     */
    private var mLifecycleOwner: LifecycleOwner? = null

    /**
     * Each lazy repository calls obtainCameraP2P on first access, so all of them share whatever
     * P2P handle the camera repository returns at that moment; this one records in PLAYBACK mode.
     */
    private val mRecordRepos by lazy { CamRecordRepository(mCameraRepos.obtainCameraP2P(), ICameraP2P.PLAYMODE.PLAYBACK) }
    /**
     * Holds the current day, its piece list and the current piece that the play, download and over
     * handlers all read.
     */
    private val mPlaybackTimePieceRepos by lazy { CamPlaybackTimePieceRepository(devId, mCameraRepos.obtainCameraP2P(), startTime) }
    private val mPlaybackConfigRepos by lazy { CamLocalStorageRepository(devId) }
    private val mPlaybackPlayRepos by lazy { CamPlaybackPlayRepository(mCameraRepos.obtainCameraP2P()) }
    private val mPlaybackDownloadRepos by lazy { CamPlaybackDownloadRepository(devId, mCameraRepos.obtainCameraP2P()) }
    /**
     * Public and touched in init, so unlike the others it is created while the model is
     * constructed.
     */
    val mCameraRepos by lazy { CamCameraRepository(devId) }

    // ================= state =================
    private var isReconnect = false
    /**
     * Set by dealBusy and cleared by handleConnect and by any non-intercepted connect.
     */
    private var isInBusy = false
    var mDeviceBean: DeviceBean? = null
    var isSelected = false
    var config: PlayBackConfigBean? = null
    // ================= state end =================

    // ================= callback =================
    var onVideoPlayStateChanged: ((VideoPlayStatus) -> Unit)? = null
    /**
     * All callbacks are invoked with ?.invoke, so an event is dropped when its callback is unset.
     */
    var onDownloadStateChanged: ((PlayBackDownLoadStatus) -> Unit)? = null
    var onOsdInfoChanged: ((OsdInfo) -> Unit)? = null
    var onMaxScaleFactorChanged: ((Float) -> Unit)? = null
    var onRecordStateChanged: ((PlayBackRecordStatus) -> Unit)? = null
    var onSdcardFormatResultChanged: ((SdcardFormatResult) -> Unit)? = null
    var onSdcardFormatPercentResultChanged: ((SdcardFormatPercentResult) -> Unit)? = null
    var onDevOnlineStateChanged: ((CameraDevOnlineStatus) -> Unit)? = null
    var onDevWakingUp: ((Boolean) -> Unit)? = null
    var onDevSleepOpen: ((Boolean) -> Unit)? = null
    var onDevOnlineStateCallback: ((CameraDevOnlineStatus) -> Unit)? = null
    // ================= callback end =================

    init {
        // Needed so onPause, onResume and onDestroy reach this model.
        lifecycle.addObserver(this)
        // The listener is set before the repository is added as an observer, so its events have a
        // receiver from the start.
        lifecycle.addObserver(mCameraRepos.apply {
            cameraListener = this@BinocularSubCamPlaybackModel
        })
    }

    // ================= methods =================
    /*******************************[连接部分开始]************************************/
    private fun connectDevice(byIntercept: Boolean) {
        // A reconnect started by interceptReConnect keeps both flags; a normal connect starts from
        // a clean state.
        if (!byIntercept) {
            isInBusy = false
            isReconnect = false
        }
        // isConnecting is treated as the connected state here, so a second call while connected
        // does nothing and emits no status.
        if (!mCameraRepos.isConnecting) {
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, CONNECTING))
            // Clears isReconnect whatever the outcome, so later session drops can trigger a new
            // reconnect.
            mCameraRepos.connect().finish {
                isReconnect = false
                // The three busy codes take the same path and skip handleConnect; any other
                // failure falls through and handleConnect reports it.
                if (!it.success) {
                    // these failure codes mean the device is busy
                    when (it.failure) {
                        -23 -> {
                            dealBusy()
                            return@finish
                        }
                        -104 -> {
                            dealBusy()
                            return@finish
                        }
                        -113 -> {
                            dealBusy()
                            return@finish
                        }
                    }
                }
                handleConnect()
            }
        }

    }

    /**
     * Marks the device busy, reports BUS to the UI, drops the session if one is up and stops
     * playback.
     */
    private fun dealBusy() {
        isInBusy = true
        onDevOnlineStateChanged?.invoke(CameraDevOnlineStatus.BUS)
        if (mCameraRepos.isConnecting) {
            disConnectDevice()
        }
        stopPlayBack()
    }

    fun disConnectDevice() {
        mCameraRepos.disConnect().finish {
            L.i(TAG, "disConnectDevice: ${it.success}")
            // Runs after the disconnect completes, so the next connection reloads the day's pieces
            // rather than using stale ones.
            mPlaybackTimePieceRepos.clearBackDataDayCache()
        }
    }

    /**
     * Connection success is read from isConnecting rather than the connect result, so a late drop
     * counts as failure.
     */
    private fun handleConnect() {
        isReconnect = false
        isInBusy = false
        if (mCameraRepos.isConnecting) {
            L.d(TAG, "p2p connect success")
            // The SD card check decides what comes next and may start playback or connect again.
            handSdCardState(mDeviceBean.sdCardState())
            if (isSupportScaleButton()) {
                // Falls back to 0f when the device config or its max scale factor is missing.
                onMaxScaleFactorChanged?.invoke(mDeviceBean.cameraConfigInfo()?.maxScaleFactor?.toFloat()
                    ?:0f)
            }
        } else {
            L.d(TAG, "p2p connect failure")
            // A sleeping device gets no failure status, so the UI is not told about an expected
            // failed connect.
            if (!mDeviceBean.isSleeping) {
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(false, CONNECTING))
            }
        }
    }

    /**
     * Recording is stopped before playback, so it is stopped while frames still arrive, then any
     * download is stopped.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        stopRecordVideo()
        stopPlayBack()
        stopDownLoad()
    }

    /*******************************[连接部分结束]************************************/

    /*******************************[回看日历部分开始]************************************/
    /**
     * 根据年月获取当前月的回看数据
     * @param curYear Int
     * @param curMonth Int
     */
    fun getPlayBackCalendarDataFromMonth(curYear: Int, curMonth: Int, callback: ((PlayBackMonthDataBean) -> Unit)?) {
        // When neither the device nor its parent is online only OFFLINE is reported and the
        // callback is never invoked.
        if (mDeviceBean.isOnlineOrParentOnline().not()) {
            onDevOnlineStateChanged?.invoke(CameraDevOnlineStatus.OFFLINE)
            return
        }
        L.i(TAG, "getPlayBackCalendarDataFromMonth: $curYear $curMonth")
        mPlaybackTimePieceRepos.getPlayBackCalendarDataFromMonth(curYear, curMonth).finish {
            L.i(TAG, "getPlayBackCalendarDataFromMonth: $it")
            callback?.invoke(it)
        }
    }

    /**
     * 删除当天的记录
     */
    fun deleteCurrentDayData(callback: ((Boolean) -> Unit)?) {
        // With no current day nothing is deleted and the callback is never called.
        if (!TextUtils.isEmpty(mPlaybackTimePieceRepos.currentPlayDay)) {
            mPlaybackTimePieceRepos.deleteByDay(mPlaybackTimePieceRepos.currentPlayDay).finish {
                // Playback stops only when the delete succeeded; the result goes to the caller
                // either way.
                if (it) {
                    stopPlayBack()
                }
                callback?.invoke(it)
            }
        }
    }

    /*******************************[回看日历部分结束]************************************/

    /**
     * 获取快速回看配置
     * @return QuickPlayBackConfigBean
     */
    fun getQuickPlayConfig(): QuickPlayBackConfigBean {
        // Stays (false, 0) when the point is unsupported or has no value; a stored value of 30
        // gives (true, 30).
        var isSet = false
        var value = 0
        if(mDeviceBean.isDPsSupport("recording_length_set")) {
            val integer = mDeviceBean.getDPCurrentValue("recording_length_set", Int::class.java)
            L.i(TAG, "getQuickPlayConfig value=${integer}")
            if (integer != null) {
                isSet = true
                value = integer
            }
        }
        return QuickPlayBackConfigBean(isSet, value)
    }

    // ================= 播放部分 =====================

    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        // Any session change clears the day cache and ends a running recording, since the stream
        // it records is no longer valid.
        L.e(
            TAG,
            "onSessionChange: devConnect  isFront =${isFront()}"
        )
        mPlaybackTimePieceRepos.clearBackDataDayCache()
        if (mRecordRepos.isRecording) stopRecordVideo()
        // Only these two statuses start a reconnect; other statuses just clear state.
        if (sessionStatus == -105 || sessionStatus == -3) {
            interceptReConnect()
        }
    }


    /**
     * For a playable card it starts the current day when connected or connects first; a null or
     * unknown state falls to SDCARD_ERROR.
     */
    fun handSdCardState(sdcardStatus: Int?) {
        // 1、3：SD卡正常，可以播放；4：格式化中；5：无SD卡；其他：SD卡异常
        if (sdcardStatus == 1 || sdcardStatus == 3) {
            if (mCameraRepos.isConnecting) {
                if (isSupportScaleButton()) {
                    onMaxScaleFactorChanged?.invoke(mDeviceBean.cameraConfigInfo()?.maxScaleFactor?.toFloat()
                        ?:0f)
                }
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, P2P_CONNECTED))
                // byChoose is false, so the current playback is not stopped first and the day is
                // loaded as the default day.
                startPlayBack(mPlaybackTimePieceRepos.currentPlayDay, false)
            } else {
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(false, CONNECTING))
                connectDevice(false)
            }
        } else if (sdcardStatus == 4) {
            // The current piece is cleared when formatting or no card, so timestamp and frame-over
            // checks stop matching it.
            mPlaybackTimePieceRepos.deleteCurrentTimePieceBean()
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, SDCARD_FORMAT))
        } else if (sdcardStatus == 5) {
            mPlaybackTimePieceRepos.deleteCurrentTimePieceBean()
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, NO_SDCARD))
        } else {
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, SDCARD_ERROR))
        }
    }

    /**
     * A failed query reports RECORD_LOADING as unsuccessful, an empty day reports RECORD_EMPTY and
     * a day with data shows the preview before playing.
     */
    private fun handlePlaybackData(result: PlayBackDataQueryResult<TimePieceBean>) {
        L.i(TAG, "getPlaybackDataByDay : $result")
        with(result) {
            if (!isSuccess) {
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(false, RECORD_LOADING))
                return
            }
            if (!isEmpty) {
                val timePieceBean = data
                // A non-empty result with null data is only logged, so the UI gets no status for
                // that case.
                if (timePieceBean != null) {
                    // 当前可以展示日历的数据
                    val calendarBean = mPlaybackTimePieceRepos.currentPlaybackData
                    onVideoPlayStateChanged?.invoke(VideoPlayStatus(true,
                        PREVIEW_PLAY,
                        PlayBackBean(calendarBean, timePieceBean)))
                    startPlayVideo(timePieceBean)
                } else {
                    L.e(TAG, "startPlayback: not found timePieceBean")
                }
            } else {
                L.e(TAG, "getPlaybackDataByDay: result is empty")
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, RECORD_EMPTY))
            }
        }
    }

    /**
     * byChoose marks a day picked by the user; the old playback is stopped first so two streams do
     * not overlap.
     */
    fun startPlayBack(currentStartPlayDay: String?, byChoose: Boolean) {
        L.i(TAG, "startPlayBack: $currentStartPlayDay byChoose=$byChoose")
        if (byChoose) {
            stopPlayBack()
        }
        // LOADING_STREAM is sent before the day query, so the UI shows loading while the pieces
        // are fetched.
        onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, LOADING_STREAM, false))
        mPlaybackTimePieceRepos.getPlaybackDataByDay(currentStartPlayDay,
            byChoose,
            mPlaybackConfigRepos.isSupportEventTimePiece,
            null).finish {
            handlePlaybackData(it)
        }
    }

    /**
     * When not connected it only reports CONNECTING and does not connect; the seek is dropped.
     */
    fun seekPlayVideo(timePieceBean: TimePieceBean) {
        L.i(TAG, "seekPlayVideo: timePieceBean=$timePieceBean isConnect=${mCameraRepos.isConnecting}")
        if (!mCameraRepos.isConnecting) {
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(false, CONNECTING))
        } else {
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, LOADING_STREAM , true))
            startPlayVideo(timePieceBean)
        }
    }

    /**
     * A null piece returns quietly with no status change.
     */
    fun startPlayVideo(timePieceBean: TimePieceBean?) {
        L.i(TAG, "startPlayVideo: timePieceBean=$timePieceBean")
        timePieceBean ?: return
        mPlaybackPlayRepos.startPlayback(timePieceBean).finish {
            // The piece is recorded as current for every status except FRAME_OVER, so the
            // FRAME_OVER check and the timestamp callback compare against the piece now playing.
            if (it.status != FRAME_OVER) {
                mPlaybackTimePieceRepos.currentTimePieceBean = timePieceBean
            }
            when (it.status) {
                PLAY -> {
                    handlePlay(it)
                }
                FRAME_OVER -> {
                    // The frame-over payload is read as an Int end time; only a match with the
                    // current piece advances, so a frame-over for endTime 3600 while the current
                    // piece ends at 3600 plays the next piece and one for 3500 does nothing.
                    if (it.`object` != null) {
                        if (mPlaybackTimePieceRepos.currentTimePieceBean?.endTime == (it.`object` as Int)) {
                            playNextPiece()
                        }
                        L.d(TAG, "playNextPiece call when frame over")
                    } else {
                        L.d(TAG, "playNextPiece ignore when frame over")
                    }
                }
                // OVER from the stream is handled as the end of the day, not the end of one piece.
                OVER -> {
                    handlePlayOver(timePieceBean, false)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Only a PLAY status has any effect; a failed PLAY stops playback and then reports the
     * failure.
     */
    private fun handlePlay(videoPlayStatus: VideoPlayStatus) {
        L.i(TAG, "handlePlay: $videoPlayStatus")
        when (videoPlayStatus.status) {
            PLAY -> {
                if (videoPlayStatus.isSuccess) {
                    onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, PLAY,
                        PlayBackBean(mPlaybackTimePieceRepos.currentPlaybackData,
                            mPlaybackTimePieceRepos.currentTimePieceBean)))
                } else {
                    stopPlayBack()
                    onVideoPlayStateChanged?.invoke(VideoPlayStatus(false, PLAY))
                }
            }
        }
    }

    /**
     * the last time piece of the day
     */
    private fun handlePlayOver(timePieceBean: TimePieceBean?, isFromNext: Boolean) {
        L.i(TAG, "handlePlayOver: $timePieceBean isFromNext=${isFromNext}")
        if (isFromNext) {
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true ,OVER , null))
        } else {
            // With no SD card it returns without reporting OVER, since the SD card handler has
            // already reported that state.
            if (mDeviceBean.sdCardState() == 5) {
                L.i(TAG, "handleVideoPlaybackOver fail, no sd card")
                return
            }
            stopRecordVideo()
            val dataList =  mPlaybackTimePieceRepos.currentPlaybackData
            // Reports the day's last piece, or the given piece when the day list is null or empty,
            // so the UI can place the timeline at the end.
            val lastTimePieceBean = if (dataList.isNullOrEmpty()) {
                timePieceBean
            } else {
                dataList[dataList.size - 1]
            }
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true ,OVER ,
                PlayBackBean(dataList,lastTimePieceBean)))
        }
    }

    /**
     * A PAUSE result goes straight to the UI; any other result goes to handlePlay, which only acts
     * on PLAY.
     */
    fun playBackPauseOrResume(isPause: Boolean) {
        L.i(TAG, "playBackPause: $isPause")
        mPlaybackPlayRepos.playBackPauseOrResume(isPause).finish {
            L.i(TAG, "playBackPause: $it")
            if (it.status == PAUSE) {
                onVideoPlayStateChanged?.invoke(it)
            } else {
                handlePlay(it)
            }

        }
    }

    /**下载相关的***/

    fun startDownload(startTime: Long, stopTime: Long, callback: ((PlayBackDownLoadStatus) -> Unit)?) {
        // The range is checked against the current day's pieces; progress goes only to the given
        // callback, not to onDownloadStateChanged.
        mPlaybackDownloadRepos.startPlayBackDownload(startTime,
            stopTime,
            mPlaybackTimePieceRepos.currentPlaybackData).finish {
            L.i(TAG, "startDownload: $it")
            callback?.invoke(it)
        }
    }

    fun stopDownLoad() {
        L.i(TAG, "stopDownLoad isDownloading=${mPlaybackDownloadRepos.isDownloading}")
        // Only a running download is stopped, and its final status goes to onDownloadStateChanged.
        if (mPlaybackDownloadRepos.isDownloading) {
            mPlaybackDownloadRepos.stopPlayBackDownload().finish{
                L.i(TAG, "stopDownLoad: $it")
                onDownloadStateChanged?.invoke(it)
            }
        }
    }

    /*****录像部分***/
    fun isRecording() = mRecordRepos.isRecording

    /**
     * 停止录像
     */
    fun stopRecordVideo() {
        // stopVideoRecord may return null, and then no record status is reported; the first flag
        // false marks a stop event.
        if (mRecordRepos.isRecording) {
            mRecordRepos.stopVideoRecord()?.finish {
                L.i(TAG, "stopRecordVideo: ${it.success}")
                onRecordStateChanged?.invoke(PlayBackRecordStatus(false,
                    it.success,
                    mPlaybackPlayRepos.playStatus,
                    it.failure))
            }
        }
    }

    /**
     * 开始录像
     */
    fun startVideoRecord(context: Context, rotateInt: Int, path: String, fileName: String, callback: ((PlayBackRecordStatus) -> Unit)?) {
        // The file is written under the path IPCCameraUtils builds from devId; the first flag true
        // marks a start event.
        mRecordRepos.startVideoRecord(rotateInt,
            IPCCameraUtils.recordPath(devId))?.finish {
            callback?.invoke(PlayBackRecordStatus(true,
                it.success,
                mPlaybackPlayRepos.playStatus,
                it.failure))
        }
    }

    fun snapshot(rotateInt: Int, callback:((SnapshotState) -> Unit)?) {
        // Success and failure code are passed on unchanged as a SnapshotState.
        mRecordRepos.snapShot(devId, rotateInt).finish {
            callback?.invoke(SnapshotState(it.success, it.failure))
        }
    }

    // ================= methods =================

    /**
     * plays the next time piece of the day, or reports play over when there is none
     */
    private fun playNextPiece() {
        mPlaybackTimePieceRepos.getNextTimePiece().finish {
            if (it.success) {
                L.i(TAG, "getNextTimePrice: ${it.failure}")
                if (it.failure != null) {
                    startPlayVideo(it.failure as TimePieceBean)
                } else {
                    handlePlayOver(mPlaybackTimePieceRepos.currentTimePieceBean, true)
                }
            }
        }
    }

    fun onSleepOpen(isSleepOpen:Boolean) {
        // Sleep on drops the connection; sleep off connects again only when not already connected.
        if(isSleepOpen) {
           disConnectDevice()
        } else {
            if(!mCameraRepos.isConnecting) {
                connectDevice(false)
            }
        }
    }

    /**
     * Passes the monitor straight to the camera repository.
     */
    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mCameraRepos.generateMonitor(monitor)
    }

    fun onSDCardStateChanged(state:Int) {
        // Only formatting and no-card states are forwarded; a card that returns to normal is not
        // handled here.
        if(state == 4 || 5 ==state) {
            handSdCardState(state)
        }
    }

    /*******************************[播放部分结束]************************************/

    /***************************拦截重连***********************************/
    private fun interceptReConnect() {
        // isReconnect stops a second reconnect while one is pending; it is cleared when the
        // connect finishes or handleConnect runs.
        if (isReconnect) {
            L.d(TAG, "no need reconnect")
            return
        }
        L.d(TAG, "start reconnect")
        isReconnect = true
        // Posting to the main looper runs the connect on the main thread after the session
        // callback has returned.
        Handler(Looper.getMainLooper()).post {
            connectDevice(true)
        }
    }

    /**
     * False before the first onResume and whenever the stored owner is not resumed, such as after
     * onPause.
     */
    private fun isFront() = mLifecycleOwner?.lifecycle?.currentState ==Lifecycle.State.RESUMED

    /**
     * Only the time piece repository is released here; the camera repository gets onDestroy as its
     * own observer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mPlaybackTimePieceRepos.onDestroy()
    }

    /**
     * A resolution change would break the recording, so a failed record status with code -1 is
     * reported before it is stopped.
     */
    override fun onVideoFrameResolutionChanged(newWidth: Int, newHeight: Int) {
        if (mRecordRepos.isRecording) {
            onRecordStateChanged?.invoke(PlayBackRecordStatus(true, false, mPlaybackPlayRepos.playStatus, -1))
            stopRecordVideo()
        }
    }

    /**
     * Past the piece end it advances unless playback is paused or high speed is supported; before
     * the end it stores the position, so with endTime 1000 a timestamp 1005 plays the next piece
     * and 900 sets playTime to 900.
     */
    override fun onVideoFrameTimestampChanged(timestamp: Long) {
        // 界面不可见时不处理
        if (!isFront()) return
        val currentTimePieceBean = mPlaybackTimePieceRepos.currentTimePieceBean
        if (currentTimePieceBean != null && timestamp >= currentTimePieceBean.endTime) {
            if (mPlaybackPlayRepos.playStatus != PAUSE) {
                if (!mPlaybackConfigRepos.isSupportHighSpeed) {
                    playNextPiece()
                    L.d(TAG, "playNextPiece call when timestamp changed")
                } else {
                    L.d(TAG, "playNextPiece ignore when timestamp changed")
                }
            } else {
                L.i(TAG, "videoFrameInfo playNextPiece fail ,playback state is pause")
            }
        } else if(currentTimePieceBean != null ){
            // The Long timestamp is narrowed with toInt before it is stored as the play position.
            currentTimePieceBean.playTime = timestamp.toInt()
        }
        // OSD info is sent on every frame while visible, including frames that trigger the next
        // piece.
        onOsdInfoChanged?.invoke(OsdInfo(mDeviceBean.isDPSupport("ipc_float_osd"), timestamp))
    }


    // ==============================================

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }


    /**
     * Keeps the owner so isFront can read its current state later.
     */
    override fun onResume(owner: LifecycleOwner) {
        mLifecycleOwner = owner
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    /***********************最大放大倍数***********************************/
    fun isSupportScaleButton(): Boolean {
        val supportScaleButton = mDeviceBean.isDPSupport("ipc_magnification")
        return supportScaleButton
    }

    /**
     * The fourth flag is true only when the event list value is non-empty, and a null value counts
     * as empty.
     */
    fun obtainPlayBackConfig(): PlayBackConfigBean {
        return PlayBackConfigBean(mPlaybackConfigRepos.isSupportDownload ,
            mPlaybackConfigRepos.isSupportDeleteByDay,
            isSupportScaleButton(),
            !TextUtils.isEmpty(mDeviceBean.getDPCurrentValue("recoding_event_list", String::class.java)) )
    }


}
