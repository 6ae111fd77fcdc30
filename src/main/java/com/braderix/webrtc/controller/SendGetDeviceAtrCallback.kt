/*
 * Forwards a send result as state 1 with an empty map.
 */
package com.braderix.webrtc.controller

internal class SendGetDeviceAtrCallback(
    private val callback: (Boolean, Int, Map<String, Any>) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        callback(result, 1, mapOf<String, Any>())
    }
}
