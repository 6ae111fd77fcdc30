/*
 * Holds diagnostic data for one connection attempt and renders it as multi-line log text. The
 * collections are concurrent types, so toLogText can walk playEvents and translation without
 * locking while other threads change them. All times are formatted through DateTimeUtil with the
 * same fixed pattern.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.DateTimeUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

data class ConnectionEvent(
    var deviceId: String = "",
    var id: Int = 0,
    var startTime: Long = 0,
    var connectedTime: Long = 0,
    var playEvents: CopyOnWriteArrayList<PlayEvent>? = null,
    var model: String = "",
    var deviceVer: String = "",
    var callRecords: ConcurrentHashMap<String, MutableMap<String, Any?>>? = ConcurrentHashMap(),
    var uploaded: Boolean = false,
    var callId: String = "",
    var localCandidateType: String = "",
    var remoteCandidateType: String = "",
    var haveIpv6: Int = 0,
    var connectionType: Int = 0,
    var rtcStates: Map<*, *>? = null,
    var connectRet: Int = 0,
    var playTimeEvent: PlayTimeEvent? = null,
    var protocol: String = "",
    var translation: ConcurrentHashMap<String, Map<*, *>> = ConcurrentHashMap()
) {

    /**
     * Reads the default time zone ID on each access and returns an empty string if that lookup
     * throws.
     */
    val timeZoneName: String
        get() {
            return try {
                java.util.TimeZone.getDefault().id
            } catch (e: Exception) {
                ""
            }
        }


    /**
     * Builds a fresh string on every call, one name-value line per field, headed by the scene
     * label.
     */
    fun toLogText(scene: String = ""): String {
        val sb = StringBuilder()
        sb.append("\nscene $scene\n")

        sb.append("deviceId $deviceId\n")
        sb.append("timezone $timeZoneName\n")
        sb.append("id $id\n")
        sb.append("callId $callId\n")

        sb.append("startTime ${DateTimeUtil.getTimeString(startTime, "yyyy-MM-dd HH:mm:ss")}\n")
        // Before the connection is made, length is measured up to now; for example, startTime 1000
        // and a current time of 4000 give length 3000.
        if (connectedTime > 0) {
            sb.append("connectedTime ${DateTimeUtil.getTimeString(connectedTime, "yyyy-MM-dd HH:mm:ss")}\n")
            sb.append("length ${(connectedTime - startTime)}\n")
        } else {
            sb.append("connectedTime 0\n")
            sb.append("length ${(System.currentTimeMillis() - startTime)}\n")
        }

        sb.append("connectionType $connectionType\n")
        sb.append("rtcStates $rtcStates\n")
        sb.append("uploaded $uploaded\n")

        sb.append("playEvents:\n")

        playEvents?.forEach { pe ->
            sb.append("  id ${pe.id}\n")
            sb.append("  startVideoTime ${DateTimeUtil.getTimeString(pe.startVideoTime, "yyyy-MM-dd HH:mm:ss")}\n")
            sb.append("  firstFrameTime ${DateTimeUtil.getTimeString(pe.firstFrameTime, "yyyy-MM-dd HH:mm:ss")}\n")
            sb.append("  stopVideoTime ${DateTimeUtil.getTimeString(pe.stopVideoTime, "yyyy-MM-dd HH:mm:ss")}\n")
            sb.append("  loadingTimeList ${pe.loadingTimeList}\n")
            // Length is the time to the first frame; for example, startVideoTime 1200 and
            // firstFrameTime 1500 give 300.
            sb.append("  length ${pe.firstFrameTime - pe.startVideoTime}\n")
            sb.append("  translation:\n${pe.translation}\n")
        }

        // Each connection-level translation value is passed to filterTranslationResult together
        // with the key list translationDescription. A value that is not a Map becomes null through
        // the safe cast.
        translation.forEach { map ->
            sb.append(
                "connection translation:" + EventTrackController.filterTranslationResult(
                    map.value as? Map<String, Any?>,
                    listOf("translationDescription")
                ) + "\n"
            )
        }

        return sb.toString()
    }


}
