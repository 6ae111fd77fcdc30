/*
 * Holds the shared state and audio control for player components. Subclasses inherit a log tag,
 * mutable session fields that start empty or zero, and updateAudio. That method logs the request,
 * packs both flags into a map and sends it asynchronously to the middle service, and the outcome
 * returns through the callback.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper

abstract class YRBasePlayerComponent {

    /**
     * Taken from the runtime subclass's simple name, so each concrete component logs under its own
     * tag.
     */
    val tag = javaClass.simpleName

    var deviceUuid = ""
    var state = 0
    var startTimestamp = 0L
    var lastTimestamp = 0L

    var sessionToken = ""

    // Asks the WebRTC service to switch speaker and microphone; the callback gets true only on code 1000 with a true result.
    fun updateAudio(enableSpeaker: Boolean, enableMic: Boolean, scene: String, callback: ((Boolean) -> Unit)) {
        XLogHelper.e(tag,"-->> AudioUtil updateAudio $scene enableSpeaker $enableSpeaker enableMic $enableMic")
        val dict = mutableMapOf<String, Any>()
        dict["enableSpeaker"] = enableSpeaker
        dict["enableMic"] = enableMic
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/update_audio", dict) { response ->
            callback.invoke(response != null && response.code == 1000
                    && DataFormatUtil.parseBoolean(response.responsed))
        }
    }

}
