/*
 * Drives a camera call screen by joining a call-module session (ThingCall through ICallInterface)
 * with a peer-to-peer camera session held by CameraRepository, and exposes the results to the view
 * as LiveData. Lifecycle callbacks steer the connection: resume connects and starts preview; pause
 * mutes and stops talk and preview; stop tears down the phone-camera channel; destroy hangs up
 * when needed and releases the repository. Call-state updates map to ThingCallUIState values, and
 * answering opens the phone camera and video-talk channel for video calls. Repository operations
 * report through finish callbacks, and flags such as isOpenCamera, isVideoPause, isVideoConnect,
 * isReConnect and isKeepConnect carry state between those callbacks. initData seeds the clarity
 * that startPreview needs and chooses between ringing and initiating, so it reads call and
 * listener as they are when it runs.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.panelimpl.screen.bean.CameraOperaStatus
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState
import com.calverex.smart.camera.panelimpl.screen.bean.VideoPlayerStatus
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus
import com.calverex.smart.camera.panelimpl.screen.repos.CameraRepository
import com.calverex.smart.camera.panelimpl.screen.repos.ScreenCameraListener
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.panel.api.AbsCameraStateService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 1. 页面状态 for通话
 * 2. CameraRepos需要销毁
 */
class ScreenCameraViewModel(mDevId: String, val lifecycle: Lifecycle) : BaseMQTTViewModel(mDevId),
    DefaultLifecycleObserver, ICallInterface, ScreenCameraListener {

    private val _isSupportPTZ = MutableLiveData<Boolean>()
    /**
     * 设备是否支持云台控制
     */
    val isSupportPTZ: LiveData<Boolean> = _isSupportPTZ

    private val _isSupportDeviceVolume = MutableLiveData<Boolean>()

    val isSupportDeviceVolume: LiveData<Boolean> = _isSupportDeviceVolume

    private val _getDeviceVolume = MutableLiveData<Int>()

    val deviceVolume: LiveData<Int> = _getDeviceVolume

    /**
     * Clarity most recently set. startPreview keeps it only when it equals 65535 and otherwise
     * replaces it with the device default; changePlay toggles between 65535 and a value the caller
     * supplies.
     */
    private var currentClarity: Int = 4

    private val _getClarity = MutableLiveData<Int>()
    /**
     * 视频清晰度
     */
    val videoClarity: LiveData<Int> = _getClarity

    private val _connectStatus = MutableLiveData<VideoPlayerStatus>()
    /**
     * 视频播放状态
     */
    val connectStatus: LiveData<VideoPlayerStatus> = _connectStatus

    /**
     * Each talk or mute operation posts the same status object twice: first disabled while the
     * operation is pending, then enabled with its result.
     */
    private val _getAudioTalkStatus = MutableLiveData<CameraOperaStatus>()

    val audioTalkStatus: LiveData<CameraOperaStatus> = _getAudioTalkStatus


    private val _getSpeakerStatus = MutableLiveData<CameraOperaStatus>()

    val speakerStatus: LiveData<CameraOperaStatus> = _getSpeakerStatus


    /**
     * connect mirrors the video-talk link flag and result mirrors whether phone capture is on;
     * closeCamera always posts result false.
     */
    private val _getMobileCameraStatus = MutableLiveData<VideoTalkStatus>()

    val mobileCameraStatus: LiveData<VideoTalkStatus> = _getMobileCameraStatus

    /**
     * Created on first use with the device id. init registers this view model as its listener and
     * adds it as a lifecycle observer, so it receives the same lifecycle events.
     */
    private val mCameraRepos by lazy {
        CameraRepository(mDevId)
    }

    private val _callUiState = MutableLiveData<ThingCallUIState>()
    val callUiState: LiveData<ThingCallUIState> = _callUiState

    /**
     * Receives failure codes from clarity, camera pause and resume operations.
     */
    private val _errorStatus = MutableLiveData<Int>()

    val errorToast: LiveData<Int> = _errorStatus
    /**
     * Carries the target device name when a call is cancelled, or an empty string when the device
     * lookup fails.
     */
    internal val _callBusyStatus = MutableLiveData<String>()

    val callBusyStatus: LiveData<String> = _callBusyStatus

    //通话 Model模块对象
    override var call: ThingCall? = null
    /**
     * Copy kept in step by the listener setter; hang-up, accept and ring notifications go through
     * this field.
     */
    private var interfaceListener: ICallInterfaceListener? = null
    //是否已经接听 本地状态
    var isAccept = false
    //是否挂断 本地状态
    var isHangUp = false
    //当前视频是否开启
    private var isOpenCamera = false
    //是否已关闭(暂停)视频
    private var isVideoPause = false
    //连接对讲中
    private var isVideoConnect = false

    /**
     * True when the call extra keepConnect is true or the in-screen camera already shows this
     * device; disConnect then leaves the repository link open.
     */
    private var isKeepConnect = false
    //是否正在重连
    private var isReConnect = false
    //是否视频通话
    var isVideoCall = true

    /**
     * Guards that stop a second startVideoTalk or startAudioTalk from being issued while one is
     * pending; each is cleared in its operation's finish callback.
     */
    private val isVideoCalling = AtomicBoolean(false)
    private val isAudioCalling = AtomicBoolean(false)

    /**
     * Empty string when the home proxy, its data instance or the device bean is missing.
     */
    val deviceName by lazy {
        val ipcSDK = ThingIPCSdk.getHomeProxy()?.dataInstance
        return@lazy ipcSDK?.getDeviceBean(mDevId)?.name ?: ""
    }


    companion object {
        private const val TAG = "ScreenCameraViewModel"
    }

    init {
        lifecycle.addObserver(this)
        mCameraRepos.setCameraListener(this)
        lifecycle.addObserver(mCameraRepos)
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        }
    }

    /**
     * Connects, or reuses an existing session, and starts preview on every resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        L.d(TAG, "onResume")
        connectDevice()
    }

    /**
     * Mutes with state 1, the value changeMute sends when the speaker is unmuted, then stops talk
     * and preview; the P2P session itself is not closed here.
     */
    override fun onPause(owner: LifecycleOwner) {
        L.d(TAG, "onResume")
        setMute(1)
        stopTalk()
        stopPreview()
    }

    /**
     * Stops the ringtone and the phone-camera channel only; the repository link is closed only
     * through disConnect.
     */
    override fun onStop(owner: LifecycleOwner) {
        L.d(TAG, "onStop")
        stopRing()
        disConnectCameraChannel()
    }

    /**
     * Sends hangupClick unless hangUp already ran, when there is no call, the call is outgoing, or
     * its target state is anything but UNKNOWN. So an incoming call still in UNKNOWN gets no
     * hang-up. The session is then torn down, the listener is told, and both references are
     * cleared.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        L.i(TAG, "onDestroy call ${call?.targetState} , isHangUp $isHangUp")
        if (!isHangUp && (call == null || call?.outgoing!! || call?.targetState != ThingTargetState.UNKNOWN)) {
            interfaceListener?.hangupClick()
        }
        disConnect()
        mCameraRepos.destroyP2P()
        listener?.onViewDestroy()
        listener = null
        call = null
    }

    override fun callStart(call: ThingCall) {
    }

    override fun timeout() {
        _callUiState.postValue(ThingCallUIState.TIMEOUT)
    }

    /**
     * The device fetch only acts as a trigger: on success the posted name is read again from the
     * home data cache, with an empty string when it is absent.
     */
    override fun callCancel(call: ThingCall) {
        L.i(TAG, "callCancel :${call.targetId}")
        DeviceInfoUtils.getDeviceBean(call.targetId, object : DeviceInfoUtils.GetDeviceBeanCallback {
            override fun success(bean: DeviceBean?) {
                _callBusyStatus.postValue(
                    ThingIPCSdk.getHomeProxy()
                        .dataInstance.getDeviceBean(call.targetId)?.name ?: ""
                )
            }

            override fun failed(msg: String?, code: String?) {
                _callBusyStatus.postValue("")
            }

        })
    }

    /**
     * Stores the latest call and maps its target state to a UI state; states that are not listed
     * leave the UI unchanged.
     */
    override fun callUpdate(call: ThingCall) {
        this.call = call
        L.i(TAG, "call.targetState --" + call.targetState)
        when (call.targetState!!) {
            ThingTargetState.ANSWER, ThingTargetState.ALREADY_ANSWERED -> {
                // Answer is acted on only while the P2P session is up; otherwise nothing is
                // posted. Mute state 0 unmutes, and for a video call the phone-camera channel is
                // connected.
                if (isConnect()) {
                    setMute(0)
                    _callUiState.postValue(ThingCallUIState.ANSWERED)
                    if (isVideoCall) {
                        connectCameraChannel()
                    }
                }
            }
            ThingTargetState.CANCEL -> _callUiState.postValue(ThingCallUIState.CANCEL)
            ThingTargetState.OTHER_ANSWERED -> _callUiState.postValue(ThingCallUIState.OTHER_ANSWERED)
            ThingTargetState.ALREADY_REJECTED -> _callUiState.postValue(ThingCallUIState.ALREADY_REJECTED)
            // A busy target closes the session as well as updating the UI.
            ThingTargetState.BUSY -> {
                _callUiState.postValue(ThingCallUIState.BUSY)
                disConnect()
            }
            ThingTargetState.STOP, ThingTargetState.HANG_UP -> _callUiState.postValue(ThingCallUIState.STOP)
            ThingTargetState.ERROR -> _callUiState.postValue(ThingCallUIState.ERROR)
            else -> {}
        }
    }

    /**
     * Codes -23, -113 and -104 show the device as busy, the same codes connectDevice checks. Codes
     * -3 and -105 always reconnect. Any other code reconnects once; a second such code before
     * startPreview clears isReConnect calls onConnect(false) and disconnects. Because isReConnect
     * is set after connectDevice, it stays true even when preview restarted at once on a live
     * session.
     */
    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        when (sessionStatus) {
            -23, -113, -104 -> {
                _connectStatus.value = VideoPlayerStatus.DEVICE_BUSY
            }

            -3, -105 -> {
                connectDevice()
                isReConnect = true
            }

            else -> {
                if (isReConnect) {
                    listener?.onConnect(false)
                    disConnect()
                } else {
                    connectDevice()
                    isReConnect = true
                }
            }
        }
    }

    override fun onPhoneNetworkAvailable() {
        _callUiState.postValue(ThingCallUIState.NETWORK_ERROR)
    }

    /**
     * A voice answer requests clarity 65535 and closes the phone camera if open. A video answer
     * opens it, which may only request camera permission. The video-talk channel is connected from
     * callUpdate on ANSWER or from changeCamera.
     */
    fun accept(mContext: Context, video: Boolean) {
        L.i(TAG, "accept is video :$video")
        _callUiState.postValue(ThingCallUIState.CALLING)
        stopRing()
        interfaceListener?.acceptClick()
        isAccept = true
        isVideoCall = video
        if (!isVideoCall) {
            setVideoClarity(65535)
            if (isOpenCamera) {
                closeCamera()
            }
        } else {
            openCamera(mContext)
        }
    }

    fun changeMute() {
        val targetState = if (mCameraRepos.isMuted()) 0 else 1
        setMute(targetState)
    }

    /**
     * Toggle: with currentClarity 4 the request is 65535; with currentClarity 65535 the request is
     * lastClarity. The stored value changes only in the setVideoClarity callback.
     */
    fun changePlay(lastClarity: Int) {
        val nextClarity = if (currentClarity != 65535) {
            65535
        } else {
            lastClarity
        }
        setVideoClarity(nextClarity)
    }

    /**
     * Runs on the UI thread. Opening also connects the video-talk channel when a session is up.
     * Closing pauses the talk rather than stopping it, so doOpenCamera can resume it.
     */
    fun changeCamera(mContext: Context) {
        ThreadEnv.ui().execute {
            if (!isOpenCamera) {
                openCamera(mContext)
                if (mCameraRepos.isConnecting()) {
                    connectCameraChannel()
                }
            } else {
                closeCamera()
            }
        }
    }

    fun changeTalk(mContext: Context) {
        if (mCameraRepos.isTalk()) {
            stopTalk()
        } else {
            startTalk(mContext)
        }
    }

    fun isConnect(): Boolean {
        return mCameraRepos.isConnecting()
    }

    /**
     * Views that are not IRegistorIOTCListener are passed as null.
     */
    fun generateMonitor(viewObj: Any) {
        mCameraRepos.generateMonitor(if (viewObj is IRegistorIOTCListener) viewObj else null)
    }

    private fun queryPTZSupport(): Boolean {
        return getMMQTTCamera()?.ptzManager?.querySupportByDPCode("ptz_control") == true
    }

    private fun isKeepPreview(): Boolean {
        if (!isKeepConnect) {
            return false
        }
        val service = MicroContext.getServiceManager()
            .findServiceByInterface<AbsCameraStateService>(AbsCameraStateService::class.java.name)
        return service?.isCameraPreviewing(mDevId) ?: false
    }

    /**
     * With a live session, preview starts straight away. Otherwise the state moves to
     * P2P_CONNECTING and preview starts only after a successful connect. Failures -23, -104 and
     * -113 give DEVICE_BUSY; any other failure gives CONNECT_ERROR.
     */
    private fun connectDevice() {
        if (!mCameraRepos.isConnecting()) {
            _connectStatus.value = VideoPlayerStatus.P2P_CONNECTING
            mCameraRepos.connect()
                .finish { result ->
                    if (result.success == true) {
                        _connectStatus.value = VideoPlayerStatus.P2P_CONNECTED
                        startPreview()
                    } else {
                        if (result.failure == -23 || result.failure == -104 || result.failure == -113) {
                            _connectStatus.value = VideoPlayerStatus.DEVICE_BUSY
                        } else {
                            _connectStatus.value = VideoPlayerStatus.CONNECT_ERROR
                        }
                    }
                }
        } else {
            _connectStatus.value = VideoPlayerStatus.P2P_CONNECTED
            startPreview()
        }
    }

    /**
     * Clears isReConnect, so onSessionStatusChanged treats the next unlisted status as a first
     * failure. Returns early, leaving STREAM_LOADING posted, while videoClarity has no value yet;
     * initData or setVideoClarity provide one. A stored 65535 is kept as is; any other value is
     * swapped for the device default and reposted.
     */
    fun startPreview() {
        isReConnect = false
        _connectStatus.value = VideoPlayerStatus.STREAM_LOADING
        if (call != null && call!!.outgoing) {
            _callUiState.postValue(ThingCallUIState.CALLING)
        }
        var clarity = videoClarity.value ?: return
        currentClarity = clarity
        if (currentClarity != 65535) {
            currentClarity = getDefaultVideoClarity()
            _getClarity.value = currentClarity
        }
        mCameraRepos.startPreview(currentClarity)
            .finish {
                if (it.success == true) {
                    _connectStatus.value = VideoPlayerStatus.PREVIEW_START
                } else {
                    _connectStatus.value = VideoPlayerStatus.STREAM_ERROR
                }
            }
    }

    /**
     * Only success is reported; a failed stop leaves the previous status posted.
     */
    fun stopPreview() {
        mCameraRepos.stopPreview()
            .finish {
                if (it.success == true) {
                    _connectStatus.value = VideoPlayerStatus.PREVIEW_STOP
                }
            }
    }

    /**
     * Always stops the phone-camera channel and notifies the listener; the repository link is
     * closed only when isKeepConnect is false.
     */
    private fun disConnect() {
        L.i(TAG, "disConnect isKeepConnect----$isKeepConnect")
        isReConnect = false
        disConnectCameraChannel()
        if (!isKeepConnect) {
            mCameraRepos.disConnect()
        }
        listener?.onDisconnect()
    }

    /**
     * On success the talk is paused, not stopped, and isVideoPause lets doOpenCamera resume it
     * later. The posted status keeps the current connect flag with result false. On failure the
     * code goes to errorToast and the flags are left unchanged.
     */
    private fun closeCamera() {
        mCameraRepos.pauseVideoTalk()
            .finish {
                if (it.success == true) {
                    isVideoPause = true
                    isOpenCamera = false
                    mCameraRepos.stopVideoCapture()
                    val cameraStatus = VideoTalkStatus()
                    cameraStatus.connect = isVideoConnect
                    cameraStatus.result = false
                    _getMobileCameraStatus.postValue(cameraStatus)
                } else {
                    _errorStatus.value = it.failure
                }
            }
    }

    /**
     * Acts only with the phone camera open and no video talk connected yet. The status reads
     * isOpenCamera at callback time, so a camera closed while the talk was starting shows result
     * false.
     */
    public fun connectCameraChannel() {
        L.i(TAG, "connectCameraChannel isOpenCamera=$isOpenCamera isVideoTalkConnected = ${mCameraRepos.getVideoTalkConnected()}")
        if (isOpenCamera && !mCameraRepos.getVideoTalkConnected()) {
            if (isVideoCalling.get()) {
                return
            }
            isVideoCalling.compareAndSet(false, true)
            mCameraRepos.startVideoTalk()
                .finish { result ->
                    isVideoCalling.compareAndSet(true, false)
                    isVideoConnect = result.success == true
                    val videoTalkStatus = VideoTalkStatus()
                    videoTalkStatus.enable = true
                    videoTalkStatus.connect = isVideoConnect
                    videoTalkStatus.result = isOpenCamera
                    _getMobileCameraStatus.postValue(videoTalkStatus)
                }
        }
    }

    /**
     * Resets all phone-camera flags before stopping, so later calls see a closed, unpaused camera
     * whatever the stop result is; that result is ignored.
     */
    private fun disConnectCameraChannel() {
        isOpenCamera = false
        isVideoPause = false
        mCameraRepos.stopVideoCapture()
        isVideoConnect = false
        mCameraRepos.stopVideoTalk()
            .finish {

            }
    }

    /**
     * Setting isHangUp stops onDestroy from sending a second hangupClick.
     */
    fun hangUp() {
        isHangUp = true
        isAccept = false
        interfaceListener?.hangupClick()
    }

    /**
     * Both PTZ methods publish through the MQTT camera's PTZ manager and do nothing when no camera
     * is available.
     */
    fun stopPTZ() {
        getMMQTTCamera()?.ptzManager?.publishDps("ptz_stop", true, null)
    }

    fun setPointDirection(direction: PTZDirection) {
        getMMQTTCamera()?.ptzManager?.publishDps(
            "ptz_control",
            direction.dpValue,
            null
        )
    }

    /**
     * On failure the previous clarity is reposted, so views that changed early revert, and the
     * failure code is posted to errorToast.
     */
    fun setVideoClarity(source: Int) {
        mCameraRepos.setVideoClarity(source)
            .finish {
                if (it.success == true) {
                    currentClarity = it.failure as Int
                    _getClarity.value = currentClarity
                } else {
                    _getClarity.value = currentClarity
                    _errorStatus.value = it.failure
                }
            }
    }

    private fun readDeviceVolume(): Int {
        return 0
    }

    fun setDeviceVolume(volume: Int) {
        _getDeviceVolume.value = volume
    }


    private fun isSupportDeviceVolume(): Boolean {
        return false
    }

    /**
     * Seeds the PTZ and volume flags, obtains the P2P camera, sets clarity to the device default
     * for video or 65535 for voice, and reports the UI launch to the call model service when a
     * call is set.
     */
    fun initData() {
        _isSupportPTZ.value = queryPTZSupport()
        _isSupportDeviceVolume.value = isSupportDeviceVolume()
        _getDeviceVolume.value = readDeviceVolume()
        mCameraRepos.obtainCameraP2P()
        val clarity: Int = if (isVideoCall) {
            getDefaultVideoClarity()
        } else {
            65535
        }
        currentClarity = clarity
        _getClarity.value = currentClarity

        call?.let {
            ThingCallSDK.getCallModelService()?.launchUISuccess(it, this)
        }

        // call?.outgoing.let receives null when there is no call, so missing and incoming calls
        // both start the ringtone, notify onRing and show RINGING. Only outgoing calls show an
        // initiating state.
        _callUiState.value = call?.outgoing.let {
            if (it == true) {
                if (isVideoCall) ThingCallUIState.INITIATING_VIDEO else ThingCallUIState.INITIATING_VOICE
            } else {
                startRing()
                interfaceListener?.onRing()
                ThingCallUIState.RINGING
            }
        }
        // A missing or non-Boolean keepConnect extra counts as false. The flag is also forced on
        // when the in-screen camera already shows this device id.
        isKeepConnect = call?.extra?.get("keepConnect") as? Boolean ?: false
        val inPreviewDevId = ActivityUtils.getInScreenCameraDeviceId()
        L.i(TAG, "inPreviewDevId :$inPreviewDevId")
        if (!isKeepConnect &&
            !TextUtils.isEmpty(inPreviewDevId) && inPreviewDevId == mDevId) {
            isKeepConnect = true
            L.i(TAG, "inPreviewDevId true")
        }
    }

    /**
     * Null when the home proxy, user or head picture is missing.
     */
    fun getUserIcon(): Uri? {
        return ThingIPCSdk.getHomeProxy()?.userInstance?.user?.headPic?.let {
            Uri.parse(it)
        }
    }

    fun chooseCamera() {
        ThreadEnv.ui().execute {
            mCameraRepos.switchCamera()
        }
    }

    /**
     * Returns at once if a talk is active or a start is pending. Without record permission it only
     * requests it and starts nothing. The status object is posted disabled first, then updated
     * with the result and failure code and posted again.
     */
    fun startTalk(mContext: Context) {
        if (mCameraRepos.isTalk()) {
            return
        }
        if (PermissionUtils.hasRecordPermission()) {
            if (isAudioCalling.get()) {
                return
            }
            isAudioCalling.compareAndSet(false, true)
            val status = CameraOperaStatus()
            status.enable = false
            _getAudioTalkStatus.postValue(status)
            mCameraRepos.startAudioTalk()
                .finish {
                    isAudioCalling.compareAndSet(true, false)
                    status.enable = true
                    status.result = it.success == true
                    status.errorCode = it.failure
                    _getAudioTalkStatus.postValue(status)
                }
        } else {
            PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11)
        }
    }

    /**
     * Posts the disabled status with setValue, so it needs the main thread; the callback reposts
     * the same object enabled.
     */
    fun stopTalk() {
        val status = CameraOperaStatus()
        status.enable = false
        _getAudioTalkStatus.value = status
        mCameraRepos.stopAudioTalk()
            .finish {
                status.enable = true
                status.result = it.success != true
                _getAudioTalkStatus.postValue(status)
            }
    }


    fun getDefaultVideoClarity(): Int {
        return mCameraRepos.getDefaultVideoClarity()
    }


    /**
     * Clarity switching is offered unless getVideoNum returns 1 or -1.
     */
    fun isEnableClarity(): Boolean {
        val supportStreamFormat = mCameraRepos.getVideoNum()
        return supportStreamFormat !in arrayOf(1, -1)
    }

    /**
     * Without camera permission it only requests it; nothing is opened in this call.
     */
    @SuppressLint("MissingPermission")
    fun openCamera(mContext: Context) {
        if (PermissionUtils.hasCameraPermission(mContext)) {
            doOpenCamera()
        } else {
            PermissionUtils.requestPermission(mContext, Manifest.permission.CAMERA, 12)
        }
    }

    /**
     * Starts capture only when not yet open and resumes a talk that closeCamera paused. The status
     * is posted at once, before the resume result arrives; a failed resume is posted to
     * errorToast.
     */
    @SuppressLint("MissingPermission")
    fun doOpenCamera() {
        val cameraStatus = VideoTalkStatus()
        if (!isOpenCamera) {
            isOpenCamera = mCameraRepos.startVideoCapture()
        }
        if (isVideoPause) {
            mCameraRepos.resumeVideoTalk()
                .finish {
                    if (it.success == true) {
                        isVideoPause = false
                    } else {
                        _errorStatus.value = it.failure
                    }
                }
        }
        cameraStatus.connect = isVideoConnect
        cameraStatus.result = isOpenCamera
        _getMobileCameraStatus.postValue(cameraStatus)
    }

    /**
     * The setter copies each value into interfaceListener, keeping both fields on the same
     * listener.
     */
    override var listener: ICallInterfaceListener? = null
        set(value) {
            field = value
            L.d(TAG, "setInterfaceListener $value")
            interfaceListener = value
        }

    /**
     * Posts a disabled status, applies the state, then reposts the same object with the
     * repository's actual mute state, so result reflects isMuted rather than the requested value.
     */
    fun setMute(muteState: Int) {
        val muteStatus = CameraOperaStatus()
        muteStatus.enable = false
        _getSpeakerStatus.postValue(muteStatus)
        mCameraRepos.setMute(muteState)
            .finish {
                muteStatus.enable = true
                muteStatus.result = mCameraRepos.isMuted()
                _getSpeakerStatus.postValue(muteStatus)
            }
    }

    /**
     * Playback exceptions are caught and ignored; call setup continues either way.
     */
    private fun startRing() {
        try {
            MediaUtils.playMedia(
                MicroContext.getApplication(),
                true,
                true,
                PlayMediaEnum.DOORBELL
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Called from accept and onStop.
     */
    private fun stopRing() {
        MediaUtils.stopMedia(MicroContext.getApplication())
    }
}
