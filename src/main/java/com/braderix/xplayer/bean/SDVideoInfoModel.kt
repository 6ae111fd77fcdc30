/*
 * A single recorded video segment: its start time, its length and an optional map keyed by string.
 */
package com.braderix.xplayer.bean

public class SDVideoInfoModel {
    var startTime: Long = 0

    var length: Long = 0

    var eventMap: MutableMap<String, Int>? = null

    override fun toString(): String {
        return "startTime $startTime length $length eventMap $eventMap"
    }
}
