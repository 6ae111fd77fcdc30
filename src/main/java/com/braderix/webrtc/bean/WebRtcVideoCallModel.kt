/*
 * Session data for a call: the id, the expiry, the user and device ICE lists, and the timeouts.
 */
package com.braderix.webrtc.bean

data class WebRtcVideoCallModel(
    var session_id: String? = "",
    var expired: Long? = 0,
    var user_ices: List<WebRtcIceModel>? = null,
    var device_ices: List<WebRtcIceModel>? = null,
    var rtcconfig: WebRtcConfigModel? = null
)
