/*
 * Pairs a device id, empty by default, with its video call details.
 */
package com.braderix.webrtc.bean

class WebRtcConnectionModel {
    var deviceId = ""
    var videoCallModel: WebRtcVideoCallModel? = null
}
