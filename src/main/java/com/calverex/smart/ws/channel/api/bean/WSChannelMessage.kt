/*
 * Holds one websocket channel message with a status code, text, request id and optional payload,
 * where end marks a final message. Equality and hashing compare data by content, so separate
 * arrays holding equal bytes match.
 */
package com.calverex.smart.ws.channel.api.bean

import java.util.Arrays

data class WSChannelMessage(
    val code: String = "",

    val message: String = "",

    val requestId: String = "",

    val data: ByteArray?,

    val homeId: Long = 0L,

    val options: Map<String, String> = HashMap<String, String>(),

    val end: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this.javaClass != other.javaClass) return false

        other as WSChannelMessage

        if (code != other.code) return false
        if (message != other.message) return false
        if (requestId != other.requestId) return false
        // The nullable contentEquals counts two null arrays as equal and a null array against a
        // non-null one as unequal.
        if (!data.contentEquals(other.data)) return false
        if (homeId != other.homeId) return false
        if (end != other.end) return false
        if (options != other.options) return false

        return true
    }

    /**
     * options is left out of the hash, which stays consistent with equals: messages that differ
     * only in options get the same hash.
     */
    override fun hashCode(): Int {
        var result: Int = code.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + requestId.hashCode()
        result = result * 31 + data.contentHashCode()
        result = result * 31 + homeId.hashCode()
        result = result * 31 + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "WSChannelMessage(code=" + code + ", message=" + message + ", requestId=" + requestId + ", data=" + Arrays.toString(data) + ", homeId=" + homeId + ", options=" + options + ", end=" + end + ")"
    }
}
