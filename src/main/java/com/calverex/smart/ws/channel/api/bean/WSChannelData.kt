/*
 * Holds one websocket channel payload and overrides equality so the byte block is compared by
 * content, not by array identity as generated data-class code would do. equals, hashCode and
 * toString all handle block the same way. As a result, two instances with distinct arrays holding
 * the same bytes are equal and hash alike.
 */
package com.calverex.smart.ws.channel.api.bean

import java.util.Arrays

data class WSChannelData(
    val requestId: String = "",

    val sessionId: String = "",

    val type: String = "",

    val block: ByteArray?,

    val homeId: Long = 0L,

    val options: Map<String, String> = HashMap<String, String>()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this.javaClass != other.javaClass) return false

        other as WSChannelData

        if (requestId != other.requestId) return false
        if (sessionId != other.sessionId) return false
        if (type != other.type) return false

        // A null block equals only another null block; a non-null block needs the other block to
        // be non-null with the same bytes.
        if (block != null) {
            val otherBlock = other.block ?: return false
            if (!block.contentEquals(otherBlock)) return false
        } else if (other.block != null) {
            return false
        }
        if (homeId != other.homeId) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result: Int = requestId.hashCode()
        result = result * 31 + sessionId.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31
        // A null block adds 0 here, matching equals, which treats two null blocks as equal.
        result += (if (block != null) block.contentHashCode() else 0)
        result = result * 31 + homeId.hashCode()
        result = result * 31 + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "WSChannelData(requestId=" + requestId + ", sessionId=" + sessionId + ", type=" + type + ", block=" + Arrays.toString(block) + ", homeId=" + homeId + ", options=" + options + ")"
    }
}
