/*
 * Single-method listener that signals the end of WebRTC initialization.
 */
package com.braderix.webrtc.connection

interface WebRtcConnectionInitCallback {

    fun onWebRtcInitEnd()

}
