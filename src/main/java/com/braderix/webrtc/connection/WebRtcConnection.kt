/*
 * Drives one camera call from cloud session to live video. applyConnectionModel stores the
 * session, expiry and ICE servers that connect later reads. Each connect builds a fresh
 * PeerConnectionDelegate under a new random callId and sends the offer through SDP handler
 * objects. Incoming answers and candidates, and every peer observer event that changes state,
 * check callId, so events from a replaced connection are ignored. State changes reach the player
 * callbacks on the main thread. onConnected then runs the work that connectAndRun queued, while
 * reportConnectFailure and the timeout drop it.
 */
package com.braderix.webrtc.connection

import android.app.Application
import com.braderix.webrtc.bean.WebRtcConnectionModel
import com.braderix.webrtc.bean.WebRtcConnectionOption
import com.braderix.webrtc.controller.EventTrackController
import com.braderix.webrtc.controller.WebRtcController
import com.braderix.webrtc.websocket.WebSocketApi
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import kotlin.jvm.internal.Ref
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import java.util.UUID

/**
 * The WebRTC call with one camera: its cloud session (video-call model), its signalling over
 * yrwebsocket (a [WebRtcMsgHandler]: SdpOffer and IceCandidate out; event.SdpAnswer,
 * event.IceCandidate and event.ReportStatus in), its PeerConnection (in [connectionDelegate]) and
 * its player view ([playerViewController]), and the player callbacks registered by key.
 *
 * States: "" (nothing yet), "start" (connect asked, waiting for the call model or the socket),
 * "connecting", "connected", "disconnected", "failed". Work given to [connectAndRun] runs once the
 * state is "connected"; a failure drops it.
 */
class WebRtcConnection(
    val application: Application,
    val modelId: String,
    val deviceId: String,
    val strategy: Int = 0,
    initReason: String = "",
    private val initCallback: ((Boolean) -> Unit)? = null,
) {
    val TAG: String = "WebRtcConnection-$deviceId"

    /**
     * Set to a new random UUID on every connect and emptied by resetAll. Callbacks and timeouts
     * compare the id they captured against it, so work from a replaced peer connection is dropped.
     */
    var callId: String = ""
        private set
    var sessionId: String = ""
        private set
    var connectionModel: WebRtcConnectionModel? = null
        private set
    /**
     * Replaced on every connect and resetAll; the old instance is deactivated and released first.
     */
    var connectionDelegate: PeerConnectionDelegate = PeerConnectionDelegate(deviceId)
        private set
    val webrtcMsgHandler: WebRtcMsgHandler = WebRtcMsgHandler(modelId, deviceId)
    var playerViewController: WetRtcPlayerViewController? = null
        private set

    /**
     * Only stored by updateProtocolVersion and reported by buildConnectionInfo.
     */
    private var protocolVersion = 0
    /**
     * Usually written through setState, which notifies the player callbacks. connect's "start" and
     * resetAll's "" are written directly and notify no one.
     */
    private var connectionState = ""
    /**
     * Milliseconds of the last accepted reconnect, used as a 3-second throttle; reconnectNow sets
     * it to 0 to bypass the throttle.
     */
    private var lastReconnectTime = 0L
    /**
     * Starts true and changes only when a stage-2 attribute reply carries OnlineStatus.
     */
    private var deviceOnline = true
    /**
     * Epoch seconds; 0 or less means the session never expires.
     */
    private var sessionExpired = 0L
    /**
     * Already true when there is no initCallback, so initCallback fires at most once, on the first
     * connected or failed outcome.
     */
    private var initReported = initCallback == null
    /**
     * Immutable settings replaced through copy; connect takes a snapshot of them for its offer.
     */
    private var option = WebRtcConnectionOption()
    /**
     * Guarded by its own monitor. connectAndRun fills it, onConnected drains it, and
     * reportConnectFailure clears it; resetAll leaves it untouched.
     */
    private val pendingRunnables = mutableListOf<() -> Unit>()
    /**
     * Insertion-ordered, and notifications follow that order; adding an existing key replaces its
     * callback.
     */
    private val playerCallbacks = linkedMapOf<Any, WebRtcPlayerMergeCallback>()
    private var startRecordCallback: ((Boolean, String) -> Unit)? = null
    private var stopRecordCallback: ((Boolean, String) -> Unit)? = null
    /**
     * A non-empty value means a recording was requested and not yet finished, which blocks a
     * second startRecorder.
     */
    private var recordPath = ""
    private var connectTimeout: Runnable? = null

    // set before init: on the main thread init hands it to the player view at once
    private val playerVCEvents = object : WebRtcPlayerVCCallback {
        // Fans each player-view event out to every registered callback, in registration order.
        override fun onPlayerCleared() = playerCallbacks.values.forEach { it.onPlayerCleared() }
        override fun onActiveChanged(active: Boolean) = playerCallbacks.values.forEach { it.onActiveChanged(active) }
        override fun onFileInfo(fileLen: Int, playTime: Int) = playerCallbacks.values.forEach { it.onFileInfo(fileLen, playTime) }
        override fun onPlayTimeStamp(timeStamp: Long) = playerCallbacks.values.forEach { it.onPlayTimeStamp(timeStamp) }
    }

    init {
        XLogHelper.e(TAG, "-->> init $initReason model $modelId strategy $strategy")
        // The player view is built inside mainThread, so code reading playerViewController right
        // after construction must allow it to be null.
        mainThread {
            playerViewController = WetRtcPlayerViewController(application).also {
                it.deviceId = deviceId
                it.updateTag()
                // Every connection renders with the one EGL context made in the companion.
                it.initRenderer(eglContext)
                it.callback = playerVCEvents
            }
        }
        initWetRtcMsgHandler()
        refreshDeviceAttributes()
        // When yrwebsocket comes back, the call refreshes the camera's attributes and reconnects if it had dropped.
        WebRtcController.instance.addConnectStateCallback(deviceId) { connected ->
            mainThread(func = WebSocketConnectionStateAction(connected == true, this))
        }
    }

    // === signalling ===
    private fun initWetRtcMsgHandler() {
        // An answer without call_id falls back to the current callId and is accepted; an answer
        // for any other call is dropped. The Ref carries the id on to InitWetRtcSdpObserver.
        webrtcMsgHandler.addCallback(WebSocketApi.toEventMethod("SdpAnswer")) { data ->
            val payload = DataFormatUtil.parseParamAsMap(data, "data")
            val ref = Ref.ObjectRef<String>().apply { element = DataFormatUtil.parseParamAsString(payload, "call_id").ifEmpty { callId } }
            if (ref.element != callId) return@addCallback
            val sdp = DataFormatUtil.parseParamAsString(payload, "WebrtcSdp")
            XLogHelper.e(TAG, "-->> initWetRtcMsgHandler sdp answer for call ${ref.element}")
            // With no peer connection the ?. skips the answer silently.
            connectionDelegate.peerConnection?.setRemoteDescription(
                InitWetRtcSdpObserver(deviceId, ref, this),
                SessionDescription(SessionDescription.Type.ANSWER, sdp)
            )
        }
        // Filtered by call_id the same way as SdpAnswer, with the same fallback to the current
        // callId.
        webrtcMsgHandler.addCallback(WebSocketApi.toEventMethod("IceCandidate")) { data ->
            val payload = DataFormatUtil.parseParamAsMap(data, "data")
            val forCall = DataFormatUtil.parseParamAsString(payload, "call_id").ifEmpty { callId }
            if (forCall != callId) return@addCallback
            val candidate = IceCandidate(
                DataFormatUtil.parseParamAsString(payload, "WebrtcSdpMid"),
                DataFormatUtil.parseParamAsInt(payload, "WebrtcSdpMLineIndex"),
                DataFormatUtil.parseParamAsString(payload, "WebrtcCandidate")
            )
            val pc = connectionDelegate.peerConnection
            // Candidates that arrive before the remote description exists are queued in the
            // delegate. They are flushed when signalling reaches STABLE in peerObserver.
            if (pc?.remoteDescription == null) connectionDelegate.addPendingIceCandidate(candidate)
            else pc.addIceCandidate(candidate)
        }
        // Not filtered by call_id; every status report goes to the current player view.
        webrtcMsgHandler.addCallback(WebSocketApi.toEventMethod("ReportStatus")) { data ->
            val payload = DataFormatUtil.parseParamAsMap(data, "data")
            val timestamp = DataFormatUtil.parseParamAsLong(payload, "Timestamp")
            val pts = DataFormatUtil.parseParamAsLong(payload, "Pts")
            playerViewController?.setTimeStamps(timestamp, pts)
        }
    }

    /**
     * Always returns the handler built at construction; the nullable return type never yields null
     * here.
     */
    fun requireWebrtcMsgHandler(): WebRtcMsgHandler? = webrtcMsgHandler

    // === session ===
    fun updateProtocolVersion(version: Int) {
        protocolVersion = version
    }

    /** Keeps the cloud's video-call model; true when it carries a session. */
    fun applyConnectionModel(model: WebRtcConnectionModel): Boolean {
        // A model with no videoCallModel leaves sessionId empty and expiry 0, so the method
        // returns false.
        connectionModel = model
        sessionId = model.videoCallModel?.session_id ?: ""
        sessionExpired = model.videoCallModel?.expired ?: 0L
        playerViewController?.sessionId = sessionId
        return sessionId.isNotEmpty()
    }

    fun setSessionExpired(sessionId: String, expired: Long) {
        // Ignored for another session or a non-positive expiry. Example: expired 1700000000 for
        // the current session updates both the field and the model, which isVideoCallValid reads.
        if (sessionId == this.sessionId && expired > 0) {
            sessionExpired = expired
            connectionModel?.videoCallModel?.expired = expired
        }
    }

    /**
     * Example: sessionExpired 1000 and a clock of 999500 ms gives 999 s, so the session is valid;
     * at 1000000 ms it has expired.
     */
    fun isSessionIdValid(sessionId: String): Boolean = sessionId.isNotEmpty() && sessionId == this.sessionId && isSessionValid()

    /** Whether the session is there and not expired (expired is in seconds). */
    fun isSessionValid(): Boolean =
        sessionId.isNotEmpty() && (sessionExpired <= 0L || sessionExpired > System.currentTimeMillis() / 1000L)

    /** True when the video-call model is missing or expired, so a new call must be fetched. */
    fun isVideoCallValid(): Boolean = connectionModel?.videoCallModel == null || !isSessionValid()

    // === state ===
    fun isConnected(): Boolean = connectionState == "connected"

    fun isDisconnected(): Boolean = connectionState == "disconnected"

    fun isFailed(): Boolean = connectionState == "failed"

    fun isConnectStateEmpty(): Boolean = connectionState.isEmpty()

    /**
     * True only while connected, the delegate is active and the session is unexpired.
     */
    fun checkTimeoutAndIsActive(): Boolean = isConnected() && connectionDelegate.active && isSessionValid()

    fun hasPlayerAndConnection(): Boolean = playerViewController != null && connectionDelegate.peerConnection != null

    private fun setState(state: String) {
        connectionState = state
        // The callbacks are snapshotted before posting, so adding or removing one later does not
        // change this notification; sessionId is read when the post runs.
        val callbacks = playerCallbacks.values.toList()
        mainThread { callbacks.forEach { it.onSessionState(sessionId, deviceId, state) } }
    }

    // === connect ===
    fun connect(reason: String) {
        XLogHelper.e(TAG, "-->> connect $reason state $connectionState")
        // Further calls while connecting or connected do nothing; "", "start", "disconnected" and
        // "failed" go ahead.
        if (connectionState == "connecting" || isConnected()) return
        // A true result means the model is missing or expired. "start" lasts only until the
        // failure report sets "failed" on the main thread.
        if (isVideoCallValid()) {
            connectionState = "start"
            reportConnectFailure(false, "no valid video call for $reason")
            return
        }
        connectionDelegate.active = false
        // The old delegate is released with the old callId before the id changes.
        connectionDelegate.release(callId)
        callId = UUID.randomUUID().toString()
        setState("connecting")
        val delegate = PeerConnectionDelegate(deviceId)
        connectionDelegate = delegate
        // Servers whose formatted URL is empty are left out; missing credentials become empty
        // strings.
        val iceServers = connectionModel?.videoCallModel?.user_ices.orEmpty()
            .filter { delegate.formatIceUrl(it.iceurl ?: "").isNotEmpty() }
            .map {
                PeerConnection.IceServer.builder(delegate.formatIceUrl(it.iceurl ?: ""))
                    .setUsername(it.username ?: "").setPassword(it.password ?: "").createIceServer()
            }
        val peerConnectionId = callId
        // If the factory returns null, the ?. skips the offer and only the connect timeout ends
        // the attempt.
        delegate.peerConnection = factory().createPeerConnection(
            PeerConnection.RTCConfiguration(iceServers), peerObserver(peerConnectionId)
        )
        delegate.active = true
        playerViewController?.resetFirstFrame(option.callAction, callId)
        // Scheduled before the offer, so a stalled offer or answer still ends in a failure.
        scheduleConnectTimeout(peerConnectionId)
        // Snapshot taken so settings changed after this point do not alter this offer.
        val current = option
        delegate.peerConnection?.createOffer(object : SdpObserver {
            override fun onCreateSuccess(sdp: SessionDescription?) {
                // An offer created for a connection that has since been replaced is dropped.
                if (peerConnectionId != callId) return
                SdpOfferCreateSuccessHandler(
                    this@WebRtcConnection, sdp, current.callAction, current.timeStamp, current.trickleIce,
                    current.codecMode, current.enableSpeaker, current.enableMic, current.quality, current.dtlsWaitTime
                ).invoke(reason)
            }

            // Unlike the other three outcomes, this one is not filtered by call id.
            override fun onSetSuccess() = SdpOfferSetSuccessHandler(this@WebRtcConnection).invoke(reason)

            override fun onCreateFailure(error: String?) {
                if (peerConnectionId == callId) SdpOfferCreateFailureHandler(this@WebRtcConnection).invoke(error ?: "")
            }

            override fun onSetFailure(error: String?) {
                if (peerConnectionId == callId) SdpOfferSetFailureHandler(this@WebRtcConnection).invoke(error ?: "")
            }
        }, MediaConstraints())
    }

    /** Connects (unless connected) and runs [block] once connected; a failure drops it. */
    fun connectAndRun(reason: String, block: () -> Unit) {
        // When already connected, block runs at once on the caller's thread. Otherwise it waits
        // for this attempt or one already in progress.
        if (isConnected()) {
            block()
            return
        }
        synchronized(pendingRunnables) { pendingRunnables.add(block) }
        connect(reason)
    }

    /** Starts the call [action] (0 live, 1 playback, 2 prepare) at [timestamp]. */
    fun startSession(action: Int, timestamp: Long, from: String) {
        XLogHelper.e(TAG, "-->> startSession $from action $action timestamp $timestamp")
        // option is updated first, so a connect started here puts the new action and timestamp
        // into its offer.
        option = option.copy(callAction = action, timeStamp = timestamp)
        if (isConnected()) {
            // When connected, the switch goes over signalling and its result is ignored.
            webrtcMsgHandler.sendSwitchVideo(mutableMapOf("Action" to action, "Timestamp" to timestamp, "call_id" to callId)) { _, _, _ -> }
        } else {
            connect(from)
        }
    }

    fun startLive(callback: (Boolean) -> Unit) {
        option = option.copy(callAction = 0)
        // Sent with the current callId even when not connected; only the stage-1 reply reaches the
        // callback.
        webrtcMsgHandler.sendSwitchVideo(mutableMapOf("Action" to 0, "Timestamp" to 0L, "call_id" to callId)) { ok, stage, _ ->
            if (stage == 1) StartLiveCallback(callback).invoke(ok)
        }
    }

    fun startPlayback(timestamp: Long, callback: (Boolean) -> Unit) {
        option = option.copy(callAction = 1, timeStamp = timestamp)
        webrtcMsgHandler.sendSwitchVideo(mutableMapOf("Action" to 1, "Timestamp" to timestamp, "call_id" to callId)) { ok, stage, _ ->
            if (stage == 1) StartLiveCallback(callback).invoke(ok)
        }
    }

    fun startSeekVideo(timestamp: Long, callback: (Boolean) -> Unit) {
        // Leaves option unchanged, so a later reconnect offers the last action and timestamp
        // instead of the seek position.
        webrtcMsgHandler.sendSeekVideo(mutableMapOf("Timestamp" to timestamp, "call_id" to callId)) { ok, stage, _ ->
            if (stage == 1) StartSeekSdVideoCallback(callback).invoke(ok)
        }
    }

    private fun scheduleConnectTimeout(forCall: String) {
        // Only one timeout is pending at a time.
        connectTimeout?.let { mainHandler.removeCallbacks(it) }
        // Example: a sdpanswertimeout of 5 gives 5000 ms; 0 or a missing value falls back to 10000
        // ms.
        val seconds = connectionModel?.videoCallModel?.rtcconfig?.sdpanswertimeout ?: 0
        val task = Runnable {
            // Fires only if the same call is still current and not yet connected.
            if (forCall == callId && !isConnected()) reportConnectFailure(true, "connect timeout")
        }
        connectTimeout = task
        mainHandler.postDelayed(task, if (seconds > 0) seconds * 1000L else DEFAULT_CONNECT_TIMEOUT)
    }

    private fun peerObserver(peerConnectionId: String) = object : PeerConnectionObserver(deviceId, peerConnectionId) {
        override fun onIceCandidate(yrIceCandidate: IceCandidate?) {
            super.onIceCandidate(yrIceCandidate)
            val candidate = yrIceCandidate ?: return
            runWithChecking(callId) {
                // Each local candidate goes out with the session and the current call id. Null
                // values are stripped from the reply before it reaches the reporter.
                webrtcMsgHandler.sendIceCandidate(
                    mutableMapOf(
                        "SessionId" to sessionId, "call_id" to callId,
                        "WebrtcCandidate" to candidate.sdp, "WebrtcSdpMid" to candidate.sdpMid,
                        "WebrtcSdpMLineIndex" to candidate.sdpMLineIndex
                    )
                ) { ok, data -> IceCandidateSendReporterA(this@WebRtcConnection).invoke(ok, data.filterValues { it != null }.mapValues { it.value!! }) }
            }
        }

        override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
            super.onSignalingChange(signalingState)
            // STABLE follows setting the answer, so the candidates queued before it can now be
            // applied.
            if (signalingState == PeerConnection.SignalingState.STABLE) {
                runWithChecking(callId) { connectionDelegate.flushPendingIceCandidates() }
            }
        }

        override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
            super.onIceConnectionChange(iceConnectionState)
            runWithChecking(callId) {
                mainThread {
                    // Checked again on the main thread because callId may change between posting
                    // and running.
                    if (peerConnectionId != callId) return@mainThread
                    when (iceConnectionState) {
                        PeerConnection.IceConnectionState.CONNECTED -> onConnected()
                        PeerConnection.IceConnectionState.FAILED -> reportConnectFailure(true, "ice failed")
                        // A disconnect only changes the state; it reports no failure and starts no
                        // reconnect here.
                        PeerConnection.IceConnectionState.DISCONNECTED -> setState("disconnected")
                        else -> {}
                    }
                }
            }
        }

        override fun onAddStream(mediaStream: MediaStream?) {
            super.onAddStream(mediaStream)
            // A stream without a video track is ignored entirely, audio included.
            val track = mediaStream?.videoTracks?.firstOrNull() ?: return
            runWithChecking(callId) {
                connectionDelegate.videoTrack = track
                // The camera's sound: heard while its mic is on (EnableMic).
                connectionDelegate.remoteAudioTrack = mediaStream.audioTracks.firstOrNull()?.apply { setEnabled(option.enableMic) }
                // Video reaches the screen only if the player view already has its renderer.
                playerViewController?.renderer?.let { track.addSink(it) }
            }
        }

        override fun onStartRecordStatuse(ret: Int) {
            super.onStartRecordStatuse(ret)
            // The callback is taken and cleared so it fires once. A ret of 0 means success.
            val cb = startRecordCallback
            startRecordCallback = null
            val path = recordPath
            // On failure recordPath is cleared, so startRecorder can be called again. Listeners
            // still receive the attempted path, while the direct callback gets "".
            if (ret != 0) recordPath = ""
            mainThread {
                cb?.invoke(ret == 0, if (ret == 0) path else "")
                playerCallbacks.values.forEach { it.onStateResult("start", ret == 0, path) }
            }
        }

        override fun onStopRecordStatuse(ret: Int) {
            super.onStopRecordStatuse(ret)
            val cb = stopRecordCallback
            stopRecordCallback = null
            val path = recordPath
            // Cleared whatever the result, which ends the recording state even when stopping
            // fails.
            recordPath = ""
            mainThread {
                cb?.invoke(ret == 0, if (ret == 0) path else "")
                playerCallbacks.values.forEach { it.onStateResult("stop", ret == 0, path) }
            }
        }

        override fun onReportRecordTimestamp(time: Int) {
            super.onReportRecordTimestamp(time)
            mainThread { playerCallbacks.values.forEach { it.onTimeStamp(time.toLong()) } }
        }
    }

    private fun onConnected() {
        // The timeout is removed first, and the queued work runs last, so every queued block sees
        // isConnected() as true.
        connectTimeout?.let { mainHandler.removeCallbacks(it) }
        setState("connected")
        EventTrackController.trackCallEvent(deviceId, callId, "connected", mapOf("strategy" to strategy))
        if (!initReported) {
            initReported = true
            initCallback?.invoke(true)
        }
        dispatchPendingRunnable()
    }

    private fun dispatchPendingRunnable() {
        // The queue is copied and cleared under the lock and run outside it, so blocks can call
        // connectAndRun without changing the list mid-iteration.
        val work = synchronized(pendingRunnables) { pendingRunnables.toList().also { pendingRunnables.clear() } }
        work.forEach { it() }
    }

    /** Marks the call failed, tells the player callbacks, and drops the pending work. */
    fun reportConnectFailure(isNeedReconnect: Boolean, reason: String) {
        XLogHelper.e(TAG, "-->> reportConnectFailure $reason reconnect $isNeedReconnect")
        connectTimeout?.let { mainHandler.removeCallbacks(it) }
        synchronized(pendingRunnables) { pendingRunnables.clear() }
        // The state change happens on the main thread, so isFailed() can still be false right
        // after this method returns.
        mainThread {
            setState("failed")
            playerCallbacks.values.forEach { it.onError() }
            if (!initReported) {
                initReported = true
                initCallback?.invoke(false)
            }
        }
        // isNeedReconnect is only logged and tracked; this method starts no reconnect.
        EventTrackController.trackCallEvent(deviceId, callId, "connect_failure", mapOf("reason" to reason, "reconnect" to isNeedReconnect))
    }

    // === reconnect / release ===
    fun reconnect(reason: String, block: () -> Unit) {
        // Example: the last reconnect at 10000 ms and a call at 12000 ms differ by 2000 ms, under
        // 3000 ms, so the call returns without running block.
        if (System.currentTimeMillis() - lastReconnectTime < RECONNECT_INTERVAL) return
        lastReconnectTime = System.currentTimeMillis()
        // resetAll reports true synchronously, and its flag is ignored here.
        resetAll(reason) { block() }
    }

    fun reconnectNow() {
        lastReconnectTime = 0L
        reconnect("reconnectNow") { connect("reconnectNow") }
    }

    /** Closes the peer connection (the player and signalling stay); the state goes back to "". */
    fun resetAll(reason: String, callback: (Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> resetAll $reason")
        connectTimeout?.let { mainHandler.removeCallbacks(it) }
        val old = connectionDelegate
        old.active = false
        // Released under the old callId before it is cleared.
        old.release(callId)
        connectionDelegate = PeerConnectionDelegate(deviceId)
        callId = ""
        // Written directly, so no onSessionState is sent for the reset.
        connectionState = ""
        callback(true)
    }

    fun stopLive(callback: (Boolean) -> Unit) {
        // Only the close reply is passed on; the action callback is ignored.
        webrtcMsgHandler.sendCloseVideo(mutableMapOf("SessionId" to sessionId, "call_id" to callId), actionCallback = {}) { ok, _ ->
            StopPlayerCallbackWrapper(callback).invoke(ok)
        }
    }

    fun releaseConnection(callback: (Boolean) -> Unit) {
        // stopLive builds its message before resetAll clears callId, so the close names the call
        // being released.
        stopLive {}
        resetAll("releaseConnection") {}
        webrtcMsgHandler.release()
        WebRtcController.instance.removeConnectStateCallback(deviceId)
        // The player view is released, and the callbacks cleared, on the main thread; callback
        // always receives true.
        mainThread {
            playerViewController?.release()
            playerViewController = null
            playerCallbacks.clear()
            callback(true)
        }
    }

    // === player ===
    fun addPlayerCallback(key: Any, callback: WebRtcPlayerMergeCallback) {
        playerCallbacks[key] = callback
    }

    fun removePlayerCallback(key: Any) {
        playerCallbacks.remove(key)
    }

    fun captureToPath(path: String, callback: (Boolean?, String?) -> Unit) {
        val controller = playerViewController
        // Fails at once with (false, "") when not connected or when there is no player view;
        // otherwise the result is posted to the main thread.
        if (!isConnected() || controller == null) {
            callback(false, "")
            return
        }
        controller.screenshot(path) { ok, p -> mainThread { callback(ok, p) } }
    }

    fun startRecorder(path: String, callback: (Boolean, String) -> Unit) {
        val pc = connectionDelegate.peerConnection
        // Allows one recording at a time. The result comes later through onStartRecordStatuse.
        if (!isConnected() || pc == null || recordPath.isNotEmpty()) {
            callback(false, "")
            return
        }
        recordPath = path
        startRecordCallback = callback
        pc.startRecord(path)
    }

    fun stopRecorder(callback: (Boolean, String) -> Unit) {
        val pc = connectionDelegate.peerConnection
        // Needs no live connection, only a peer connection and a recording in progress; the result
        // comes through onStopRecordStatuse.
        if (pc == null || recordPath.isEmpty()) {
            callback(false, "")
            return
        }
        stopRecordCallback = callback
        pc.stopRecord()
    }

    // === device commands ===
    fun enableAlarm(enable: Boolean, callback: (Boolean) -> Unit) {
        // The flag is sent as 1 or 0; only the stage-1 reply reaches the callback.
        webrtcMsgHandler.sendAlarm(mutableMapOf("Enable" to if (enable) 1 else 0)) { ok, stage, _ ->
            if (stage == 1) callback(ok)
        }
    }

    fun enableTalkAndWaveout(enableSpeaker: Boolean, enableMic: Boolean, callback: (Boolean) -> Unit) {
        webrtcMsgHandler.sendTalkAndWaveout(mutableMapOf("EnableSpeaker" to enableSpeaker, "EnableMic" to enableMic)) { ok, stage, _ ->
            if (stage != 1) return@sendTalkAndWaveout
            // option and tracks change only on success. EnableMic switches the camera's remote
            // audio and EnableSpeaker switches the local track.
            if (ok) {
                option = option.copy(enableSpeaker = enableSpeaker, enableMic = enableMic)
                connectionDelegate.remoteAudioTrack?.setEnabled(enableMic)
                connectionDelegate.localAudioTrack?.setEnabled(enableSpeaker)
            }
            callback(ok)
        }
    }

    /**
     * Keeps the current mic flag from option.
     */
    fun enableTalk(enableSpeaker: Boolean, callback: (Boolean) -> Unit) =
        enableTalkAndWaveout(enableSpeaker, option.enableMic, callback)

    /**
     * Keeps the current speaker flag from option.
     */
    fun enableWaveout(enableMic: Boolean, callback: (Boolean) -> Unit) =
        enableTalkAndWaveout(option.enableSpeaker, enableMic, callback)

    /** Asks the camera for its firmware, name and online state (kept as [deviceOnline]). */
    fun refreshDeviceAttributes() {
        webrtcMsgHandler.sendGetDeviceAtr(deviceId) { ok, stage, data ->
            if (stage == 2 && ok && data.containsKey("OnlineStatus")) {
                deviceOnline = DataFormatUtil.parseParamAsInt(data, "OnlineStatus") != 0
            }
        }
    }

    /**
     * The deviceId parameter shadows the property, so the map reports the argument.
     */
    fun buildConnectionInfo(deviceId: String): Map<String, Any?> = mapOf(
        "deviceId" to deviceId,
        "modelId" to modelId,
        "sessionId" to sessionId,
        "callId" to callId,
        "state" to connectionState,
        "strategy" to strategy,
        "protocolVersion" to protocolVersion,
        "online" to deviceOnline,
        "callAction" to option.callAction,
    )

    companion object {
        private const val DEFAULT_CONNECT_TIMEOUT = 10_000L
        private const val RECONNECT_INTERVAL = 3_000L
        // Shared by every connection for connect timeouts.
        private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
        // Created once, when the companion loads, and shared by every player renderer.
        private val eglContext: EglBase.Context = EglBase.create().eglBaseContext
        private var factory: PeerConnectionFactory? = null

        // Synchronized so concurrent first connects create only one factory.
        @Synchronized
        private fun factory(): PeerConnectionFactory =
            factory ?: PeerConnectionFactory.builder().createPeerConnectionFactory().also { factory = it }

        fun getLogTag(connection: WebRtcConnection): String = connection.TAG
        fun getConnectionState(connection: WebRtcConnection): String = connection.connectionState
        fun dispatchPendingRunnable(connection: WebRtcConnection) = connection.dispatchPendingRunnable()
        fun setLastReconnectTime(connection: WebRtcConnection, time: Long) { connection.lastReconnectTime = time }
        fun getDeviceOnline(connection: WebRtcConnection): Boolean {
            // Returns the value held now; the refresh started here changes it only when its
            // stage-2 reply arrives.
            connection.refreshDeviceAttributes()
            return connection.deviceOnline
        }
        // Returns the live map itself under a read-only type, not a copy.
        fun getPlayerCallbacks(connection: WebRtcConnection): Map<Any, WebRtcPlayerMergeCallback> = connection.playerCallbacks
        fun reportConnectFailure(connection: WebRtcConnection, isNeedReconnect: Boolean, reason: String) =
            connection.reportConnectFailure(isNeedReconnect, reason)
        fun getDeviceId(connection: WebRtcConnection): String = connection.deviceId
        fun getCallId(connection: WebRtcConnection): String = connection.callId
    }
}
