/*
 * Builds the uniform code, msg and data map that this middle layer returns to callers.
 */
package com.braderix.webrtc.middleservice

object YRWebRtcServiceUtil {
    /**
     * 中间层统一通用返回值格式
     */
    fun buildResponse(code: Int, msg: String?, data: Any?): Map<String, Any?> {
        return mapOf(
            "code" to code,
            "msg" to msg,
            "data" to data
        )
    }
}
