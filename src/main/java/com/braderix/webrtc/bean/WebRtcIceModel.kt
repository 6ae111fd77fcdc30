/*
 * One ICE server entry with credentials, a URL and an IP, all empty by default.
 */
package com.braderix.webrtc.bean

data class WebRtcIceModel(
    var username: String? = "",
    var password: String? = "",
    var iceurl: String? = "",
    var iceurl_ip: String? = "",
)
