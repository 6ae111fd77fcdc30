/*
 * Call settings for each connection, with defaults of call action 2, quality 0x01 and a DTLS wait
 * time of 5000.
 */
package com.braderix.webrtc.bean

internal data class WebRtcConnectionOption(
    var callAction: Int = 2,
    var timeStamp: Long = 0,
    var trickleIce: Boolean = false,
    var codecMode: Int = 0,
    var enableSpeaker: Boolean = false,
    var enableMic: Boolean = false,
    var quality: Int = 0x01,
    var dtlsWaitTime: Int = 5000
)
