/*
 * Stores a copy of the given data, stamped with the current time, under a call id and key in the
 * play event's translation map.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.DateTimeUtil

class UpdatePlayEventTranslationAction(
    private val data: Map<String, Any>,
    private val callId: String,
    private val key: String
) : (PlayEvent) -> Unit {
    override fun invoke(playEvent: PlayEvent) {
        // Copies the data so the caller's map is not changed by the added timestamps.
        val map = data.toMutableMap()
        val currentTimeMillis = System.currentTimeMillis()
        map["pointTimestamp"] = currentTimeMillis
        map["pointTime"] = DateTimeUtil.getTimeString(currentTimeMillis, "yyyy-MM-dd HH:mm:ss.SSS")

        // Creates the per-call map the first time a call id appears.
        if (!playEvent.translation.containsKey(callId)) {
            playEvent.translation[callId] = mutableMapOf()
        }

        // A repeated key for the same call replaces the earlier entry.
        playEvent.translation[callId]?.set(key, map)
    }
}
