/*
 * Player listener for clearing, activity changes, file info and playback timestamps.
 */
package com.braderix.webrtc.connection

interface WebRtcPlayerVCCallback {
    fun onPlayerCleared()

    fun onActiveChanged(active: Boolean)

    fun onFileInfo(fileLen: Int, playTime: Int)

    fun onPlayTimeStamp(timeStamp:Long)
}
