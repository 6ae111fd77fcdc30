/*
 * Converts a device reply into state 2 of the attribute callback, with the data entry as the
 * attribute map.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.DataFormatUtil

internal class SendGetDeviceAtrResponse(
    private val callback: (Boolean, Int, Map<String, Any>) -> Unit,
) : (String, Map<String, Any>) -> Unit {

    override fun invoke(key: String, payloadMap: Map<String, Any>) {
        // Parsed as a double then truncated, so 1000.0 or 1000.9 both count as success.
        val isSuccess = DataFormatUtil.parseParamAsDouble(payloadMap, "code").toInt() == 1000
        val atr = DataFormatUtil.parseParamAsMap(payloadMap, "data")
        @Suppress("UNCHECKED_CAST")
        callback(isSuccess, 2, atr as Map<String, Any>)
    }
}
