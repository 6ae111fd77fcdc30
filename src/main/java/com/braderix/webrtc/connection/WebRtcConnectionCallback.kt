/*
 * Listener for a connection's progress: timestamps, bit rate, stats reports, state results,
 * session state, completion and errors.
 */
package com.braderix.webrtc.connection

interface WebRtcConnectionCallback {
    fun onTimeStamp(timeStamp: Long)
    fun onBitRate(bitRate: Long)
    fun onStatsReport(data: MutableMap<*, *>)
    fun onStateResult(state: String, isSuccess: Boolean, path:String)
    fun onFinished()
    fun onSessionState(sessionId: String, deviceId:String, state:String)
    fun onError()
}
