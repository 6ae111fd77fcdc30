/*
 * Holds three WebRTC timeout values: SDP answer, response and frames.
 */
package com.braderix.webrtc.bean

data class WebRtcConfigModel(
    var sdpanswertimeout: Int = 0,
    var responsetimeout: Int = 0,
    var framestimeout: Int = 0
)
