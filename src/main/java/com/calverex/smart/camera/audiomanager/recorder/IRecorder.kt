package com.calverex.smart.camera.audiomanager.recorder

import android.content.Context

/** A recorder of audio clips to a file: started, paused, resumed, stopped (answering the file's path). */
interface IRecorder {
    fun startRecording(context: Context): Boolean
    fun pauseRecording()
    fun resumeRecording()
    fun stopRecording(): String?
}
