/*
 * Builds the payload for one player event track on each call: the type, the device id under uuid,
 * and the data serialized to JSON under ext.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog

internal class PostPlayerEventTrackData(
    private val type: Int,
    private val deviceId: String,
    private val data: Map<String, Any?>,
    private val scene: String,
) : () -> Map<String, Any> {

    override fun invoke(): Map<String, Any> {
        val eventData = mutableMapOf<String, Any>(
            "type" to type,
            "uuid" to deviceId,
            "ext" to JsonConvertUtil.convertToJson(data).orEmpty()
        )
        // Logging happens before the map is returned.
        YRLog.log(EventTrackController.TAG, "-->> postPlayerEventTrack scene $scene $deviceId type $type data \n ${eventData["ext"]}")
        return eventData
    }
}
