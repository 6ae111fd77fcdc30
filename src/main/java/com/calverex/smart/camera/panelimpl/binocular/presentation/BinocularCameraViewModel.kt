/*
 * Drives playback for a binocular camera panel by sending each playback, recording, snapshot and
 * download request to sub-camera models and merging their callbacks into LiveData that the UI
 * observes. On construction it registers for network events, observes the lifecycle, makes itself
 * the sleep and SD-card listener of the MQTT repository, and asks for the sub-device list. Until
 * that list arrives, subCamModelList is empty and subModel1 is null, so most requests do nothing.
 * The first sub-camera is the primary one: it supplies calendar data, quick-play config, OSD info
 * and the audio channel. Online and sleep state come from the DeviceBean taken at construction and
 * shared with each sub-camera model.
 */
package com.calverex.smart.camera.panelimpl.binocular.presentation

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.camera.base.utils.BinocularUtils
import com.calverex.smart.camera.base.utils.isOnlineOrParentOnline
import com.calverex.smart.camera.base.utils.isSleeping
import com.calverex.smart.camera.base.utils.sdCardState
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamAudioRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackMQTTRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.OnDevSleepListener
import com.calverex.smart.camera.panelimpl.binocular.data.repos.OnSDCardListener
import com.calverex.smart.camera.panelimpl.mvvm.BaseViewModel
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus
import com.calverex.smart.ipc.panel.api.playback.bean.MuteState
import com.calverex.smart.ipc.panel.api.playback.bean.OsdInfo
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatPercentResult
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatResult
import com.calverex.smart.ipc.panel.api.playback.bean.SnapshotState
import com.calverex.smart.ipc.panel.api.playback.contract.IBinocularPlayBackVM
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * devId names the parent device; startTime and lifecycle are passed unchanged to every sub-camera
 * model, and lifecycle also drives this object and the MQTT repository.
 */
class BinocularCameraViewModel(val devId: String?, val startTime: Int, val lifecycle: Lifecycle) : BaseViewModel(),
    DefaultLifecycleObserver, IBinocularPlayBackVM, OnSDCardListener, OnDevSleepListener, NetWorkStatusEvent {
    /**
     * Primary sub-camera, set to the first list entry inside the sub-device callback; methods that
     * need it return null or do nothing while it is unset.
     */
    private var subModel1: BinocularSubCamPlaybackModel? = null
    private val _monthInfo = MutableLiveData<Map<String, MutableList<String>>>()
    private val _playBackConfigBean = MutableLiveData<PlayBackConfigBean>()
    private val _monthPlayBackData = MutableLiveData<List<PlayBackDateBean>>()
    private val _cameraDevOnlineStatus = MutableLiveData<CameraDevOnlineStatus>()
    private val _playBackDownLoadStatus = MutableLiveData<PlayBackDownLoadStatus>()
    private val _playBackRecordStatus = MutableLiveData<PlayBackRecordStatus>()
    private val _snapshotState = MutableLiveData<SnapshotState>()
    private val _osdInfo = MutableLiveData<OsdInfo>()
    private val _muteState = MutableLiveData<MuteState>()
    private val _isWakingUp = MutableLiveData<Boolean>()
    private val _isSleepOpen = MutableLiveData<Boolean>()
    private val _deleteDataResult = MutableLiveData<Boolean?>()
    private val _sdcardFormatResult = MutableLiveData<SdcardFormatResult?>()
    private val _sdcardFormatPercentResult = MutableLiveData<SdcardFormatPercentResult?>()
    /**
     * Filled with two entries by the sub-device callback; before that, every loop over it does
     * nothing.
     */
    val subCamModelList = arrayListOf<BinocularSubCamPlaybackModel>()
    /**
     * Set on each resume and read by isFront; while it is null, isFront is false, so network
     * retries and mute updates are not published.
     */
    private var mLifecycleOwner: LifecycleOwner? = null

    companion object {
        private const val TAG = "BinocularCameraViewMode"
    }

    /**
     * switchMute and setMute return early while subModel1 is null, so this is first built after
     * the primary exists, from the primary's P2P channel, and keeps that channel afterwards.
     */
    private val mAudioRepository: CamAudioRepository by lazy {
        CamAudioRepository(subModel1?.mCameraRepos?.obtainCameraP2P(), ICameraP2P.PLAYMODE.PLAYBACK)
    }
    private val mPlaybackMQTTRepos: CamPlaybackMQTTRepository by lazy {
        CamPlaybackMQTTRepository(devId)
    }
    private var mDeviceBean: DeviceBean? = null

    init {
        ThingSmartSdk.getEventBus().register(this)
        lifecycle.addObserver(this)
        // Listeners are attached before the repository joins the lifecycle, so no sleep or SD-card
        // callback arrives without a receiver.
        mPlaybackMQTTRepos.also {
            it.setOnDevSleepListener(this)
            it.setOnSdcardListener(this)
            lifecycle.addObserver(it)
        }
        mDeviceBean = mPlaybackMQTTRepos.obtainDeviceBean()
        // The callback reads indexes 0 and 1, so it expects at least two sub-devices and ignores
        // any others.
        BinocularUtils.getSubDevList(devId, { subDevList ->
            subCamModelList.run {
                add(BinocularSubCamPlaybackModel(subDevList[0].devId, startTime, lifecycle))
                add(BinocularSubCamPlaybackModel(subDevList[1].devId, startTime, lifecycle))
            }
            // Only the primary camera reports OSD info.
            subModel1 = subCamModelList[0].apply {
                setOnOsdInfoChanged { _osdInfo.value = it }
            }
            subCamModelList.forEach {
                it.mDeviceBean = mDeviceBean
                // Each model caches its own playback config, built after mDeviceBean is assigned
                // two lines above.
                it.config = it.obtainPlayBackConfig()
                it.setOnRecordStateChanged { status -> _playBackRecordStatus.value = status }
                // A status change from either camera goes through onDevOnlineStatusChanged, which
                // publishes it and echoes it back to every sub-camera.
                it.setOnDevOnlineStateChanged { status -> onDevOnlineStatusChanged(status) }
                it.setOnDevWakingUp { wakingUp -> _isWakingUp.value = wakingUp }
                it.setOnDevSleepOpen { sleepOpen -> _isSleepOpen.value = sleepOpen }
                it.setOnSdcardFormatResultChanged { result -> _sdcardFormatResult.value = result }
                it.setOnSdcardFormatPercentResultChanged { result -> _sdcardFormatPercentResult.value = result }
            }
        })
    }

    /**
     * The selected cameras are copied first, so the block acts on the selection as it stood when
     * the call began.
     */
    private fun eachSelectedCamera(block: (BinocularSubCamPlaybackModel) -> Unit) {
        val list = arrayListOf<BinocularSubCamPlaybackModel>()
        subCamModelList.forEach {
            if (it.isSelected) {
                list.add(it)
            }
        }
        list.forEach(block)
    }

    private fun eachSubCamera(block: (BinocularSubCamPlaybackModel) -> Unit) {
        subCamModelList.forEach(block)
    }

    /**
     * Sub-cameras with no online-state callback set are skipped through the safe call.
     */
    private fun onDevOnlineStatusChanged(status: CameraDevOnlineStatus) {
        _cameraDevOnlineStatus.value = status
        subCamModelList.forEach {
            it.onDevOnlineStateCallback?.invoke(status)
        }
    }

    /**
     * A device counts as reachable when it or its parent is online. For example, parent online and
     * device sleeping gives SLEEP, awake gives ONLINE, and both offline gives OFFLINE.
     */
    private fun processDevOnlineStatus() {
        if (mDeviceBean.isOnlineOrParentOnline()) {
            if (mDeviceBean.isSleeping()) {
                onDevOnlineStatusChanged(CameraDevOnlineStatus.SLEEP)
            } else {
                onDevOnlineStatusChanged(CameraDevOnlineStatus.ONLINE)
            }
        } else {
            onDevOnlineStatusChanged(CameraDevOnlineStatus.OFFLINE)
        }
    }

    /**
     * An unreachable device only reports OFFLINE. Otherwise only the primary camera is queried,
     * and with showCalendar false the day list still updates while the previous month map is kept.
     */
    override fun getPlayBackCalendarDataFromMonth(showCalendar: Boolean, curYear: Int, curMonth: Int) {
        if (!mDeviceBean.isOnlineOrParentOnline()) {
            onDevOnlineStatusChanged(CameraDevOnlineStatus.OFFLINE)
            return
        }
        L.i(TAG, "getPlayBackCalendarDataFromMonth: $curYear $curMonth showCalendar=$showCalendar")
        subModel1?.getPlayBackCalendarDataFromMonth(curYear, curMonth) { monthInfo, monthPlayBackData ->
            if (showCalendar) {
                _monthInfo.value = monthInfo
            }
            _monthPlayBackData.value = monthPlayBackData
        }
    }

    override fun deleteCurrentDayData() {

    }

    /**
     * Results come back asynchronously through onSDCardFormat and onSDCardFormatPercent.
     */
    override fun formatSdCard() {
        mPlaybackMQTTRepos.formatSDCard()
    }

    fun getCameraDevOnlineStatus(): LiveData<CameraDevOnlineStatus> {
        return _cameraDevOnlineStatus
    }

    fun getDeleteDataResult(): LiveData<Boolean?> {
        return _deleteDataResult
    }

    fun getMonthInfo(): LiveData<Map<String, MutableList<String>>> {
        return _monthInfo
    }

    fun getMonthPlayBackData(): LiveData<List<PlayBackDateBean>> {
        return _monthPlayBackData
    }

    fun getMuteState(): LiveData<MuteState> {
        return _muteState
    }

    fun getOsdInfo(): LiveData<OsdInfo> {
        return _osdInfo
    }

    fun getPlayBackConfigBean(): LiveData<PlayBackConfigBean> {
        return _playBackConfigBean
    }

    fun getPlayBackDownLoadStatus(): LiveData<PlayBackDownLoadStatus> {
        return _playBackDownLoadStatus
    }

    fun getPlayBackRecordStatus(): LiveData<PlayBackRecordStatus> {
        return _playBackRecordStatus
    }

    /**
     * Null until the primary camera exists.
     */
    override fun getQuickPlayConfig(): QuickPlayBackConfigBean? {
        return subModel1?.quickPlayConfig
    }

    fun getSdcardFormatPercentResult(): LiveData<SdcardFormatPercentResult?> {
        return _sdcardFormatPercentResult
    }

    fun getSdcardFormatResult(): LiveData<SdcardFormatResult?> {
        return _sdcardFormatResult
    }

    fun getSnapshotState(): LiveData<SnapshotState> {
        return _snapshotState
    }

    /**
     * True as soon as any one sub-camera is recording, whether or not it is selected.
     */
    fun isRecording(): Boolean {
        return subCamModelList.any { it.isRecording }
    }

    fun isSleepOpen(): LiveData<Boolean> {
        return _isSleepOpen
    }

    fun isWakingUp(): LiveData<Boolean> {
        return _isWakingUp
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * Only the event-bus registration from init is undone here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        ThingSmartSdk.getEventBus().unregister(this)
    }

    /**
     * State changes only when sdCardState is 1 and the call succeeded; in every other case the
     * callback only logs. The current sleeping flag then goes to the LiveData and to each
     * sub-camera.
     */
    override fun onDevSleep(success: Boolean, errCode: String?, errMsg: String?) {
        L.e(TAG, "onDevSleep: $success")
        if (1 == mDeviceBean.sdCardState() && success) {
            _isSleepOpen.value = mDeviceBean.isSleeping()
            subCamModelList.forEach {
                it.onSleepOpen(mDeviceBean.isSleeping())
            }
        }
    }

    /**
     * Null events and lost connectivity are ignored, and a retry happens only while the owner is
     * resumed.
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        eventModel?.also {
            if (it.isAvailable()) {
                if (isFront()) {
                    retryPlay()
                }
            }
        }
    }

    /**
     * Posts null if data is loaded before the sub-device list has arrived.
     */
    override fun onLoadData() {
        _playBackConfigBean.value = obtainPlayBackConfig()
    }

    /**
     * The mute result is published only if the owner is still resumed when the repository's
     * callback runs.
     */
    override fun onPause(owner: LifecycleOwner) {
        setMute(true)
    }

    /**
     * The owner is stored first so that isFront can see the resumed state during the mute and
     * retry logic.
     */
    override fun onResume(owner: LifecycleOwner) {
        mLifecycleOwner = owner
        onResume()
    }

    override fun onSDCardFormat(success: Boolean, error: String?) {
        L.e(TAG, "onSdcardFormat: $success $error")
        _sdcardFormatResult.value = SdcardFormatResult(success, error)
    }

    /**
     * The percent is parsed from the string form of o. For example, 42 gives
     * SdcardFormatPercentResult(true, 42), while a failure always gives (false, 0). A value that
     * is not an integer string makes toInt throw.
     */
    override fun onSDCardFormatPercent(success: Boolean, o: Any?) {
        L.e(TAG, "onSdcardFormatPercent: $success $o")
        if (success) {
            val percent: Int = o.toString().toInt()
            _sdcardFormatPercentResult.value = SdcardFormatPercentResult(true, percent)
        } else {
            _sdcardFormatPercentResult.value = SdcardFormatPercentResult(false, 0)
        }
    }

    /**
     * Every sub-camera receives the new state, selected or not.
     */
    override fun onSDCardStateChanged(state: Int) {
        subCamModelList.forEach {
            it.onSDCardStateChanged(state)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * Pause and resume apply to both cameras regardless of selection, which keeps their timelines
     * together.
     */
    override fun playBackPauseOrResume(isPause: Boolean) {
        subCamModelList.forEach {
            it.playBackPauseOrResume(isPause)
        }
    }

    override fun requestSDFormatPercent() {
        mPlaybackMQTTRepos.requestSDFormatPercent()
    }

    /**
     * A sleeping device that is not shared shows the waking state and requests a wake-up. A shared
     * sleeping device only clears the waking flag. A null bean counts as not shared. An awake
     * device reruns the resume sequence.
     */
    override fun retryPlay() {
        if (mDeviceBean.isSleeping()) {
            if (mDeviceBean?.isShare != true) {
                _isWakingUp.value = true
                mPlaybackMQTTRepos.wakeUpDevice(false)
            } else {
                _isWakingUp.value = false
            }
        } else {
            L.i(TAG, "retryPlay")
            onResume()
        }
    }

    /**
     * Both cameras seek to the same time piece.
     */
    override fun seekPlayVideo(timePieceBean: TimePieceBean) {
        subCamModelList.forEach {
            it.seekPlayVideo(timePieceBean)
        }
    }

    /**
     * Each selected camera posts its own result to the same LiveData, so with two selected the
     * observer sees two updates and the later one remains.
     */
    override fun snapshot(context: Context, rotateInt: Int) {
        eachSelectedCamera {
            it.snapshot(rotateInt) {
                _snapshotState.value = it
            }
        }
    }

    /**
     * With two selected cameras, index 0 reports both the start result and later state changes.
     * Index 1 starts silently and has its state listener cleared, so a listener set by an earlier
     * call with a different selection stops posting.
     */
    override fun startDownload(startTime: Long, stopTime: Long) {
        // Only the first selected camera reports the download status.
        subCamModelList.filter { it.isSelected }.forEachIndexed { index, model ->
            if (index == 0) {
                model.startDownload(startTime, stopTime) {
                    _playBackDownLoadStatus.value = it
                }
                model.setOnDownloadStateChanged {
                    _playBackDownLoadStatus.value = it
                }
            } else {
                model.startDownload(startTime, stopTime, null)
                model.setOnDownloadStateChanged(null)
            }

        }
    }

    /**
     * The same day and selection flag go to every camera, not just the selected ones.
     */
    override fun startPlayBack(currentStartPlayDay: String?, byChoose: Boolean) {
        subCamModelList.forEach {
            it.startPlayBack(currentStartPlayDay, byChoose)
        }
    }

    /**
     * Each selected camera reports its record status through the same LiveData that the init
     * callbacks also write.
     */
    override fun startVideoRecord(context: Context, rotateInt: Int, path: String, fileName: String) {
        eachSelectedCamera {
            it.startVideoRecord(context, rotateInt, path, fileName) {
                _playBackRecordStatus.value = it
            }
        }
    }

    override fun stopDownLoad() {
        eachSelectedCamera {
            it.stopDownLoad()
        }
    }

    /**
     * Stops every camera regardless of selection.
     */
    override fun stopPlayBack() {
        subCamModelList.forEach {
            it.stopPlayBack()
        }
    }

    override fun stopRecordVideo() {
        eachSelectedCamera {
            it.stopRecordVideo()
        }
    }

    /**
     * The new state is the opposite of the repository's current mute flag.
     */
    override fun switchMute() {
        if (subModel1 == null) return
        setMute(!mAudioRepository.isMuted)
    }

    /**
     * Online status is published first, SD-card state is pushed only when the device is reachable
     * and awake, and audio is always muted, so playback resumes silent.
     */
    private fun onResume() {
        processDevOnlineStatus()
        if (mDeviceBean.isOnlineOrParentOnline() && !mDeviceBean.isSleeping()) {
            val sdCardState = mDeviceBean.sdCardState()
            subCamModelList.forEach {
                it.handSdCardState(sdCardState)
            }
        }
        setMute(true)
    }

    /**
     * 当前activity是否在前台。
     */
    private fun isFront() = mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED

    /**
     * Reads from the primary camera only, and returns null before it exists.
     */
    private fun obtainPlayBackConfig(): PlayBackConfigBean? {
        return subModel1?.obtainPlayBackConfig()
    }

    /**
     * 设置静音
     * @param isMute 是否静音
     */
    private fun setMute(isMute: Boolean) {
        // The repository reports the outcome through finish; a result that arrives while the owner
        // is not resumed is dropped.
        if (subModel1 == null) return
        mAudioRepository.setMute(isMute).finish {
            if (isFront()) {
                _muteState.value = MuteState(it.success, it.failure)
            }
        }
    }
}
