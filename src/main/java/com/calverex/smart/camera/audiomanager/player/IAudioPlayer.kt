package com.calverex.smart.camera.audiomanager.player

/** A player of the camera kit's audio clips: start a file, pause, resume, seek (0..1), stop. */
interface IAudioPlayer {
    fun isPlaying(): Boolean

    fun pausePlaying()

    fun resumePlaying()

    fun seekTo(progress: Float)

    fun startPlaying(filePath: String?): Boolean

    fun stopPlaying()
}
