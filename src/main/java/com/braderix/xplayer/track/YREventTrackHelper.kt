/*
 * Builds event-tracking parameter maps for devices and sends them through YRMiddleServiceManager
 * by two async routes. Play events go to play_event_track, carrying deviceId and a numeric type
 * merged with optional extra fields, and an optional listener gets the raw response. Player and
 * advertisement tracks go to puttrack, whose Boolean callback reports whether the response code
 * was 1000. Model, firmware version and protocol come from YRDeviceManager by id, falling back to
 * empty strings or "p2p" when the device is absent, and SD-card and cloud playback start and stop
 * are handed to YREventTrackController.
 */
package com.braderix.xplayer.track

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.braderix.YRCXSDK
import com.braderix.xplayer.bean.checkIsWebRTCProtocol
import com.braderix.xplayer.bean.getDeviceModel
import com.braderix.xplayer.bean.getDeviceVersion
import com.braderix.xplayer.ui.repository.YRDeviceManager

/** 埋点工具类 */
object YREventTrackHelper {
    private val logTag = YREventTrackHelper::class.java.simpleName

    /**
     * The trackDeviceType helpers differ only in the type code they send and attach no extra
     * fields.
     */
    fun trackDeviceType5(deviceId: String) {
        sendPlayEventTrack(deviceId, 5)
    }

    fun trackDeviceType7(deviceId: String) {
        sendPlayEventTrack(deviceId, 7)
    }

    fun trackDeviceType8(deviceId: String) {
        sendPlayEventTrack(deviceId, 8)
    }

    fun trackDeviceType9(deviceId: String) {
        sendPlayEventTrack(deviceId, 9)
    }

    fun trackDeviceType10(deviceId: String) {
        sendPlayEventTrack(deviceId, 10)
    }

    fun trackDeviceInfo(deviceId: String) {
        if (deviceId.isEmpty()) {
            return
        }
        // An unknown deviceId yields empty model and version rather than skipping the event.
        val model = YRDeviceManager.getDevice(deviceId)?.getDeviceModel() ?: ""
        val version = YRDeviceManager.getDevice(deviceId)?.getDeviceVersion() ?: ""
        // Protocol is fixed to "p2p" here, unlike postDeviceTrack and putDeviceTrack, which check
        // for WebRTC.
        val protocol = "p2p"
        sendPlayEventTrack(
            deviceId, type = 3,
            mapOf("model" to model, "version" to version, "protocol" to protocol)
        )
    }

    /**
     * 连接类型埋点
     * @param connectType 连接类型
     */
    fun trackConnectType(deviceId: String, connectType: Int) {
        sendPlayEventTrack(deviceId, 6, mapOf("connectType" to connectType))
    }

    /**
     *  播放的事件埋点
     */
    fun trackEvent(deviceId: String, eventId: String) {
        sendPlayEventTrack(deviceId, 1, mapOf("eventId" to eventId))
    }
    fun trackEventWithListener(deviceId: String, eventId: String, listener: YRMiddleServiceListener?) {
        // Sends type 2 instead of trackEvent's type 1, and passes the listener through to receive
        // the response.
        sendPlayEventTrack(deviceId, 2, mapOf("eventId" to eventId), listener)
    }

    /**
     * 设备已激活和未激活的埋点
     */
    fun trackActiveState(deviceId: String, active: Boolean) {
        // The state is sent as an Int, 1 for active and 0 for inactive.
        sendPlayEventTrack(deviceId, 11, mapOf("state" to if (active) 1 else 0))
    }

    /** 通用发送方法 */
    fun sendPlayEventTrack(
        deviceId: String,
        type: Int,
        extraParams: Map<String, Any>? = null,
        listener: YRMiddleServiceListener? = null
    ) {
        // extraParams are merged after these two keys, so an extra "deviceId" or "type" entry
        // overwrites them, while a null or empty map adds nothing.
        val baseParams = mutableMapOf<String, Any>("deviceId" to deviceId, "type" to type)
        extraParams?.takeIf { it.isNotEmpty() }?.let { baseParams.putAll(it) }
        // The response, null included, is forwarded to the listener; with no listener the result
        // is dropped.
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/play_event_track", baseParams) {
            notifyListener(listener, it)
        }
    }

    fun postPlayerEventTrack(
        type: Int,
        deviceId: String,
        data: Map<String, Any?>,
        scene: String = "",
        callback: (Boolean) -> Unit
    ) {
        // data is serialized to JSON under "ext", which becomes an empty string if conversion
        // returns null; ts is epoch milliseconds.
        val params = mutableMapOf<String, Any?>(
            "type" to type,
            "uuid" to deviceId,
            "ts" to System.currentTimeMillis(),
            "ext" to JsonConvertUtil.convertToJson(data).orEmpty()
        )
        YRLog.e(logTag, "-->> 埋点 postPlayerEventTrack scene $scene $deviceId type $type data \n ${params["ext"]}")
        putTrack(params, callback)
    }

    fun putAdvertisementTrack(evt: String, msgId: String) {
        val params = mutableMapOf<String, Any?>(
            "evt" to evt,
            "uid" to YRCXSDK.getCountryCode(),
            "ts" to System.currentTimeMillis(),
            "app" to "android",
            "ver" to application.packageManager.getPackageInfo(application.packageName, 0).versionName,
            "ext_info" to mapOf("act_id" to msgId)
        )
        // The whole advertisement map is serialized into "ext" under type 10080 with an empty
        // uuid, and the success flag is ignored.
        putTrack(mapOf("type" to 10080, "uuid" to "", "ext" to JsonConvertUtil.convertToJson(params).orEmpty())) {

        }
    }

    fun putTrack(eventParams: Map<String, Any?>, callback: (Boolean) -> Unit) {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yreventtrack/puttrack",
            eventParams
        ) { response ->
            dispatchResult(callback, response)
        }
    }

    fun trackPlayState(deviceId: String, active: Boolean, isCloudPlay: Boolean) {
        YREventTrackController.updatePlaybackLoadingEventInfo(deviceId, active, isCloudPlay)
    }

    fun trackCloudPlay(deviceId: String, isCloudPlay: Boolean) {
        YREventTrackController.receivePlaybackFirstFrameEvent(deviceId, isCloudPlay)
    }

    fun postDeviceTrack(deviceId: String) {
        val model = YRDeviceManager.getDevice(deviceId)?.getDeviceModel() ?: ""
        val version = YRDeviceManager.getDevice(deviceId)?.getDeviceVersion() ?: ""
        val protocol = if (YRDeviceManager.getDevice(deviceId)?.checkIsWebRTCProtocol() == true)
            "webrtc" else "p2p"
        // versionName can be null, so it is reduced to an empty string before being passed on.
        val appVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
        YREventTrackController.startSDCardPlayback(deviceId, protocol, model, appVersion, version)
    }

    fun clearDeviceTrack(deviceId: String) {
        YREventTrackController.stopSDCardPlaybackEvent(deviceId)
    }

    fun putDeviceTrack(deviceId: String) {
        val model = YRDeviceManager.getDevice(deviceId)?.getDeviceModel() ?: ""
        val version = YRDeviceManager.getDevice(deviceId)?.getDeviceVersion() ?: ""
        val protocol = if (YRDeviceManager.getDevice(deviceId)?.checkIsWebRTCProtocol() == true)
            "webrtc" else "p2p"
        val appVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
        YREventTrackController.startCloudPlayback(deviceId, protocol, model, appVersion, version)
    }

    fun stopDeviceTrack(deviceId: String) {
        YREventTrackController.stopCloudPlaybackEvent(deviceId)
    }

    /**
     * 监听结果处理
     */
    private fun dispatchResult(
        callback: (Boolean) -> Unit,
        response: YRMiddleServiceResponse<*>?
    ) {
        // Success needs a non-null response with code exactly 1000, so a response with code 1001
        // or a null response both report false.
        callback(response != null && response.code == 1000)
    }

    /**
     *监听结果处理
     */
    private fun notifyListener(
        listener: YRMiddleServiceListener?,
        response: YRMiddleServiceResponse<*>?
    ) {
        listener?.onCall(response)
    }

}
