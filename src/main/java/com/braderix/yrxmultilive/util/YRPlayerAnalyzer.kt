/*
 * Turns one player action on a device into a flat map, stamps it with the current time in a fixed
 * pattern, serialises it to JSON and writes it to the log.
 */
package com.braderix.yrxmultilive.util

import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog

object YRPlayerAnalyzer {
    private val TAG = this.javaClass.simpleName

    fun logEvent(deviceId: String, pointEvent: String, extras: Map<String, Any?>? = null) {
        val eventMap = linkedMapOf<String, Any?>()
        eventMap["pointType"] = "player_option"
        eventMap["deviceId"] = deviceId
        eventMap["pointEvent"] = pointEvent
        eventMap["date"] = DateTimeUtil.getTimeString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        // Extras go in last, so a key such as "date" or "deviceId" in extras replaces the fixed
        // field.
        extras?.let {
            eventMap.putAll(it)
        }
        val text = JsonConvertUtil.convertToJson(eventMap) ?: ""
        // Nothing is logged when serialisation gives null or an empty string.
        if (text.isNotEmpty()) {
            YRLog.c(TAG, text)
        }
    }
}
