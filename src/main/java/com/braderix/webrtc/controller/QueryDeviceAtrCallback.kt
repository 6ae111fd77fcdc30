package com.braderix.webrtc.controller

internal class QueryDeviceAtrCallback(
    private val callback: (Map<String, Any>) -> Unit,
) : (Boolean, Int, Map<String, Any>) -> Unit {

    override fun invoke(isGetAtr: Boolean, state: Int, result: Map<String, Any>) {
        // State 1 reports the send result, state 2 carries the device response.
        if (state != 2) {
            return
        }
        // A failed response still calls back, but with an empty map.
        if (isGetAtr) {
            callback(result)
        } else {
            callback(mapOf<String, Any>())
        }
    }
}
