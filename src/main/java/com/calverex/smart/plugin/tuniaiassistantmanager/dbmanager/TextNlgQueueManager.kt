package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import java.util.concurrent.ConcurrentHashMap

/** The text of an answer streamed so far, per home and request, until its last part is stored. */
object TextNlgQueueManager {

    private val texts = ConcurrentHashMap<String, StringBuilder>()

    private fun key(homeId: Long?, requestId: String?) = "$homeId/$requestId"

    fun addMidText(homeId: Long?, requestId: String?, text: String?) {
        val sb = texts.getOrPut(key(homeId, requestId)) { StringBuilder() }
        synchronized(sb) { sb.append(text ?: "") }
    }

    /** The text so far ("" when none). */
    fun getTotalText(homeId: Long?, requestId: String?): String {
        val sb = texts[key(homeId, requestId)] ?: return ""
        return synchronized(sb) { sb.toString() }
    }

    fun removeText(homeId: Long?, requestId: String?) {
        texts.remove(key(homeId, requestId))
    }
}
