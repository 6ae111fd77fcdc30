/*
 * Drives playback for one device by wrapping a DorbevoMediaPlayer and a P2PPlayerContainerView,
 * and exposes callback-style calls for cloud playback, URL playback, seeking, speed, recording,
 * snapshots, audio output and teardown. Events from the player listener and from the device's P2P
 * connection both pass through postPlayerEvent into the view model's handlePlayerEvent.
 * addPlayerMergeCallback must run before any events reach the view model, and releaseConnection or
 * stopPlayer detach them again. The current speed lives in the view model's progressLiveData, and
 * firstFrameReceived and recordVideoPath carry state between calls. After release the player is
 * null, so the guarded calls report false and the rest do nothing.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.business.apisdk.client.proxy.YRDnsHelper
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.dorbevo.common.bean.UrlBean
import com.dorbevo.common.utils.network.IPv4IntTransformer
import com.dorbevo.sdk.listener.OnPlayerListener
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.controller.YRDnsController
import com.braderix.xplayer.p2p.YRP2PConnectionManager
import com.braderix.xplayer.p2p.YRP2PDeviceCmdApi
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceConfigureCacheManager
import com.braderix.xplayer.ui.repository.YRPlatformApi
import com.braderix.xplayer.ui.viewmodel.YRP2PPlayerComponentViewModel
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import java.io.File

/**
 * The constructor copies its arguments into fields declared on the base class. deviceUuid receives
 * modelId, sessionToken receives deviceId and state receives verControl, while the view model,
 * player and container are kept here.
 */
open class YRP2PPlayerComponent(
    modelId: String,
    deviceId: String,
    verControl: Int,
    playerVM: YRP2PPlayerComponentViewModel,
    p2pPlayer: DorbevoMediaPlayer?,
    playerContainer: P2PPlayerContainerView?
) : YRBaseP2PPlayerComponent() {

    lateinit var playerViewModel: YRP2PPlayerComponentViewModel
    private var playerContainer: P2PPlayerContainerView? = null
    var mediaPlayer: DorbevoMediaPlayer? = null
        private set

    /**
     * Because the class is open, javaClass.simpleName gives the runtime subclass name, so log
     * lines carry the concrete type.
     */
    private val tag2 = javaClass.simpleName
    /**
     * Gates onReceiveFirstFrame so it is posted once per listener registration. Both
     * addPlayerMergeCallback and releaseConnection reset it.
     */
    private var firstFrameReceived = false

    init {
        this.deviceUuid = modelId
        this.sessionToken = deviceId
        this.state = verControl
        this.playerContainer = playerContainer
        this.playerViewModel = playerVM
        this.mediaPlayer = p2pPlayer
    }

    /**
     * 更新当前的播放速率，如果<0.25则使用1.0
     * @param deviceId 设备 ID
     * @param callback 回调当前播放速度
     */
    fun updatePlaySpeed(deviceId: String, callback: (Float) -> Unit) {
        // progressLiveData holds the playback speed, which setPlaySpeed writes. A null or
        // non-Float value falls back to 1.0. Anything under 0.25 is replaced, so 0.1 becomes 1.0
        // while 2.0 is kept. The result is written back and also handed to the callback.
        var playbackSpeed = playerViewModel.progressLiveData.value as? Float ?: 1.0f
        if (playbackSpeed < 0.25f) {
            playbackSpeed = 1.0f
        }
        playerViewModel.progressLiveData.value = playbackSpeed
        callback(playbackSpeed)
    }

    /**
     * Posts a connection event for the specified device.
     * @param deviceId The ID of the device to send the event for.
     * @param callback A callback function that will be called with the result of the request.
     */
    fun postConnectionEvent(deviceId: String, callback: (Boolean) -> Unit) {
        val param =  mutableMapOf<String, Any>(
            "deviceId" to deviceId,
        )
        // Reports true only when the response code is exactly 1000. A null response or any other
        // code reports false.
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/post_connection_event", param) {
            callback(it?.code == 1000)
        }
    }

    /**
     * Releases the P2P connection.
     */
    fun releaseConnection(deviceId: String) {
        // Removing the listener stops player events from reaching the view model. Resetting the
        // flag lets the next registration report its first frame again.
        mediaPlayer?.setPlayerListener(null)
        firstFrameReceived = false

        // Stop listening for this device
        val connection = YRP2PConnectionManager.getConnection(deviceId)
        // Pairs with addListener(this) in addPlayerMergeCallback, so the same component instance
        // is the key that is removed.
        connection?.removeListener(this)
    }

    fun seekToTimestamp(timeStamp:Long, productType: Int, callback: (Boolean) -> Unit){
        if(mediaPlayer == null){
            callback(false)
            return
        }

        // timeStamp is in seconds. It is scaled to milliseconds to find the UTC day start, then
        // scaled back. For 90000 the day start is 86400, so the player seeks to offset 3600.
        val targetDayTimeStamp = DateTimeUtil.getUtcDayStartTimeStamp(timeStamp * 1000) / 1000
        val targetOffset = timeStamp - targetDayTimeStamp
        mediaPlayer?.seek(targetOffset.toInt())
        // Reports true as soon as the seek is issued, not when it completes.
        callback(true)
    }

    fun startPlayTimeEventTask(deviceId: String, scene: String){
        YRLog.e(tag2, "-->> startPlayTimeEventTask deviceId $deviceId scene $scene")
        // Pairs with stopPlayTimeEventTask, which calls trackPlayTimeEvent for the same device.
        playerViewModel.refreshTrackId(deviceId)
    }

    fun startPlayback(deviceId: String, timeStamp: Long, isOwner:Boolean, modelType: Int, productType: Int, isEventModel: Boolean, callback: (Boolean) -> Unit) {
        if (mediaPlayer == null) {
            callback(false)
            return
        }
        val targetDayTimeStamp = DateTimeUtil.getUtcDayStartTimeStamp(timeStamp * 1000) / 1000
        val targetOffset = timeStamp - targetDayTimeStamp
        // In normal mode the fragments come from the cloud video list, keeping only PeriodTime
        // items for the target UTC day. In event mode they come from the event bar's filtered
        // list.
        val videoFragmentList = if(!isEventModel) {
            playerViewModel.cloudVideoListLiveData.value?.videoList?.let{
                PlayerHelper.getRecordFragments(it.filterIsInstance<PeriodTime>(), targetDayTimeStamp)
            }
        } else {
            YREventBarViewRepository.getVideoRecordListAfterFilter()
        }
        // With no fragments the callback still reports true, but no playback is started.
        if(videoFragmentList.isNullOrEmpty()){
            callback(true)
            return
        }
        val playbackVideoListResponse = playerViewModel.cloudVideoListLiveData.value
        val fileType = playbackVideoListResponse?.fileType ?: ""
        val prefix = playbackVideoListResponse?.filePrefix ?: ""
        // storageLength defaults to 7 when no cloud list response is present.
        val cloudType = playbackVideoListResponse?.storageLength ?: 7
        val keyValueString = XpConfigureManager.getSdkKeyValue()
        // Host info is derived only when the SDK key value ends with "/v2/". The substring keeps
        // everything up to and including the slash before v2, so a value of the form X/v2/ yields
        // X/.
        val hostInfo: UrlBean? = if(keyValueString.endsWith("/v2/")){
            val hostIpHttps = keyValueString.substring(0, (keyValueString.indexOf("/v2/") + 1))
            // Split the URL to get the host part
            IPv4IntTransformer.a(hostIpHttps)
        }else{
            null
        }
        // Without host info, playback gets an empty host, port 443, ssl 0 and an empty device
        // server.
        val host = hostInfo?.url ?: ""
        val port = hostInfo?.port ?: 443
        val shared = YRPlatformApi.convertBindType(isOwner)
        val ssl = if (hostInfo?.isEncryption == true) 1 else 0
        val deviceServer = if (hostInfo == null) "" else buildDeviceUrl(hostInfo.ip, hostInfo.port)
        YREventTrackHelper.putDeviceTrack(deviceId)

        // productType selects between two SDK entry points that take the same arguments. Either
        // way, the callback reports true only for a result of 0.
        if(YRP2PDeviceCmdApi.isSupportedType(productType)){
            mediaPlayer?.startMhCloudPlayback(
                deviceId,
                modelType,
                videoFragmentList,
                XpConfigureManager.getSdkGrantedToken(),
                fileType,
                host,
                port,
                shared,
                targetDayTimeStamp,
                0,
                cloudType,
                ssl,
                XpConfigureManager.getSdkAccountText(),
                XpConfigureManager.getClientKey(),
                XpConfigureManager.getSdkRegionText(),
                prefix,
                deviceServer,
                targetOffset.toInt(),
                XpConfigureManager.getPlayerDisplayText(),
                XpConfigureManager.getAuthToken(),
                YRDnsHelper.getNetworkType(),
            ) { result ->
                callback(result == 0)
            }
        }else {
            mediaPlayer?.startDorbevoCloudPlayback(
                deviceId,
                modelType,
                videoFragmentList,
                XpConfigureManager.getSdkGrantedToken(),
                fileType,
                host,
                port,
                shared,
                targetDayTimeStamp,
                0,
                cloudType,
                ssl,
                XpConfigureManager.getSdkAccountText(),
                XpConfigureManager.getClientKey(),
                XpConfigureManager.getSdkRegionText(),
                prefix,
                deviceServer,
                targetOffset.toInt(),
                XpConfigureManager.getPlayerDisplayText(),
                XpConfigureManager.getAuthToken(),
                YRDnsHelper.getNetworkType(),
            ) { result ->
                callback(result == 0)
            }
        }
    }

    private var recordVideoPath = ""
    /**
     * The path is the recording folder plus a timestamped .mp4 name. A null folder leaves the path
     * starting with the separator. mkdirs is called without checking its result.
     */
    fun startRecording(deviceId: String, isPrivateForce: Boolean = false, callback: (String) -> Unit) {
        val recordDataDir = PlayerFileUtil.getRecordingFolder(application, deviceId, isPrivateForce)
        recordDataDir?.let { File(it).mkdirs() }
        // The path is stored so stopRecording can hand it back later. The callback receives it
        // before onRecordStart reports whether recording succeeded.
        recordVideoPath = (recordDataDir ?: "") + File.separator + PlayerFileUtil.buildTimestampFileName("mp4")
        mediaPlayer?.startRecord(recordVideoPath)
        callback(recordVideoPath)
    }

    fun startScreenShot(deviceId: String, isPrivateForce: Boolean = false, callback: (String) -> Unit) {
        // Builds a timestamped .jpg path the same way as startRecording, but does not store it.
        // The actual outcome arrives only in the onSnapShot log.
        val snapshotDataDir = PlayerFileUtil.getScreenshotFolder(application, deviceId, isPrivateForce)
        snapshotDataDir?.let { File(it).mkdirs() }
        val filePath =
            (snapshotDataDir ?: "") + File.separator + PlayerFileUtil.buildTimestampFileName("jpg")
        mediaPlayer?.snapShot(filePath)
        YRLog.e(tag2, "-->> startScreenShot filePath $filePath")
        callback(filePath)
    }

    fun playUrl(
        url: String,
        timeStamp: Int,
        callback: (Boolean) -> Unit
    ) {
        if (mediaPlayer == null) {
            callback(false)
            return
        }
        // Reports true when startPlayer's result code is 0.
        mediaPlayer?.startPlayer(url, timeStamp) { code ->
            callback(code == 0)
        }
    }

    fun stopPlayTimeEventTask(deviceId: String, scene: String) {
        YRLog.e(tag2, "-->> stopPlayTimeEventTask deviceId $deviceId scene $scene")
        playerViewModel.trackPlayTimeEvent(deviceId)
    }

    fun stopPlayer(callback: (Boolean) -> Unit) {
        // Audio is switched off before the connection is released and the player is stopped.
        updateAudio(false, false, "stop player p2p") {
            // Audio update complete
        }
        // sessionToken holds the deviceId passed to the constructor, so this detaches the listener
        // registered for that device.
        releaseConnection(sessionToken);
        mediaPlayer?.stop()
        // The callback is deferred through mainThread(500) rather than called directly.
        mainThread(500) {
            callback(true)
        }
    }

    fun stopRecording(deviceId: String, callback: (String) -> Unit) {
        mediaPlayer?.stopRecord()
        YRLog.e(tag2, "-->> stopRecording recordVideoPath $recordVideoPath")
        // Returns the path saved by startRecording and then clears it. A second call, or a call
        // with no prior startRecording, reports an empty string.
        callback(recordVideoPath)
        recordVideoPath = ""
    }

    fun setPlaySpeed(deviceId: String, speed: Float, callback: (Boolean) -> Unit) {
        // The UI speed is converted to the player's value, and that value is turned back into a
        // cache value. progressLiveData keeps the original speed, which updatePlaySpeed reads
        // later. Without a player nothing is cached and the callback reports false.
        val playSpeed = PlayerHelper.toPlaySpeed(speed)
        var result = false;
        if (null != mediaPlayer) {
            mediaPlayer?.setSpeed(playSpeed)
            YRDeviceConfigureCacheManager.updateDeviceConfigureCache(deviceId, "speed", PlayerHelper.toSpeedValue(playSpeed))

            result = true
            playerViewModel.progressLiveData.value = speed
        }
        callback(result)
    }

    fun updatePlayerViewSize(landSpace: Boolean, aspectRatio: Float = 0f): Boolean {
        // Returns false once release has cleared the container.
        return playerContainer?.updatePlayerViewSize(landSpace, aspectRatio) ?: false
    }

    fun enableWaveOut(deviceId: String, enableMic: Boolean, callback: (Boolean) -> Unit) {
        if(mediaPlayer == null){
            callback(false)
            return
        }
        // updateAudio receives the mic flag as its second argument before the player's wave-out
        // state is set to the same flag.
        updateAudio(false, enableMic, "waveout p2p") {
            // Audio update complete
        }
        mediaPlayer?.setWaveoutState(enableMic)
        callback(true)
    }

    fun addPlayerMergeCallback(deviceId: String, connectNeedListener: Boolean = true){
        YRLog.e(tag2, "-->> addPlayerMergeCallback deviceId:$deviceId connectNeedListener:$connectNeedListener")

        // Reset before registering so the new listener reports its own first frame.
        firstFrameReceived = false
        mediaPlayer?.setPlayerListener(object : OnPlayerListener {
            override fun onUpdateTime(player: DorbevoMediaPlayer, dur: Int, pos: Int, timestamp: Long) {
                val params = mapOf(
                    "dur" to dur,
                    "pos" to pos,
                    "timestamp" to timestamp
                )
                // Forwards duration, position and timestamp unchanged under "onUpdateTime".
                postPlayerEvent("onUpdateTime", params)
            }

            override fun onVideoStart(player: DorbevoMediaPlayer) {
                // Only the first onVideoStart after registration records the device track and
                // posts onReceiveFirstFrame.
                if (!firstFrameReceived) {
                    YREventTrackHelper.trackDeviceType10(deviceId)
                    postPlayerEvent("onReceiveFirstFrame", null)
                }
                firstFrameReceived = true
            }

            override fun onVideoStop(player: DorbevoMediaPlayer) {
            }

            override fun onAudioStart(player: DorbevoMediaPlayer?) {
            }

            override fun onAudioStop(player: DorbevoMediaPlayer?) {
            }

            override fun onFps(player: DorbevoMediaPlayer?, fps: Int) {
            }

            override fun onTalkingStart(player: DorbevoMediaPlayer?) {
            }

            override fun onTalkingStop(player: DorbevoMediaPlayer?) {
            }

            override fun onRecordStart(player: DorbevoMediaPlayer?, result: Boolean, path: String?) {
                YRLog.e(tag2, "-->> addPlayerMergeCallback onRecordStart isSuccess $result \npath $path ")
                // Whether recording started is published to cloudVisibleLiveData.
                playerViewModel.cloudVisibleLiveData.value = result
            }

            override fun onRecordStop(player: DorbevoMediaPlayer?, result: Boolean, path: String?) {
                YRLog.e(tag2, "-->> addPlayerMergeCallback onRecordStop isSuccess $result \npath $path ")
            }

            override fun onRecordTimer(player: DorbevoMediaPlayer?, time: Int) {
                YRLog.e(tag2, "-->> addPlayerMergeCallback onRecordTimer time $time ")
                postPlayerEvent("onRecordingTimeChanged", mapOf("time" to time))
            }

            override fun onPlayFileBad(player: DorbevoMediaPlayer?) {
                postPlayerEvent("onReceivePlaybackDamagedFile", null)
            }

            override fun onPlayOneFinish(player: DorbevoMediaPlayer?) {
                postPlayerEvent("onReceivePlayOneFinish", null)
            }

            override fun onPlayFinish(player: DorbevoMediaPlayer?) {
                postPlayerEvent("onReceivePlaybackFinish", null)
            }

            override fun onSnapShot(player: DorbevoMediaPlayer?, result: Boolean, path: String?) {
                YRLog.e(tag2, "-->> addPlayerMergeCallback onSnapShot isSuccess $result \npath $path ")
            }

            override fun onBitrate(player: DorbevoMediaPlayer?, bit: Double) {
                // The bit rate is truncated to Long, so 1234.9 is posted as 1234.
                postPlayerEvent("onBitRateChanged", mapOf("bitRate" to bit.toLong()))
            }

            override fun onBufferingStart(player: DorbevoMediaPlayer?) {
                // Buffering start and stop are tracked and posted as "onLoading", with active true
                // or false.
                YREventTrackHelper.trackActiveState(deviceId,true)
                postPlayerEvent("onLoading", mapOf("active" to true))
            }

            override fun onBufferingStop(player: DorbevoMediaPlayer?) {
                YREventTrackHelper.trackActiveState(deviceId,false)
                postPlayerEvent("onLoading", mapOf("active" to false))
            }

        })

        // Connection events are forwarded unchanged only when requested and only if a connection
        // for the device already exists.
        if (connectNeedListener) {
            // Start listening for this device
            val connection = YRP2PConnectionManager.getConnection(deviceId)
            if (connection != null) {
            connection.addListener(this) { event, params ->
                postPlayerEvent(event, params)
            }
        }
        }
    }
    /**
     * Forwards a player event to the view model.
     */
    private fun postPlayerEvent(event: String, params: Map<String, Any>?) {
        // The single path by which both player and connection events reach the view model.
        playerViewModel.handlePlayerEvent(event,params)
    }

    /**
     * Returns "ip:port:resolved", for example H:443:R for ip H, port 443 and resolved value R. It
     * returns an empty string when ip is null or empty or when DNS resolution yields nothing.
     */
    private fun buildDeviceUrl(ip: String?, port: Int): String {
        if(ip.isNullOrEmpty()){
            return ""
        }
        val ipAddress = YRDnsController.getIpDnsResolution(ip, XpConfigureManager.getAuthToken())
        if(ipAddress.isNullOrEmpty()){
            return ""
        }
        return ip + ":" + port + ":" + ipAddress
    }

    /**
     * Clears view model state, destroys the player and container and nulls both. Later calls
     * guarded on mediaPlayer report false. The P2P connection listener is not touched here.
     */
    fun release() {
        playerViewModel.clearState()
        mediaPlayer?.destroy()
        mediaPlayer = null
        playerContainer?.release()
        playerContainer = null
    }
}
