/*
 * Holds mutable capture settings for a recording: mono microphone input at 8000 Hz with 16-bit PCM
 * by default, plus an optional output file path and a flag for MP3 output.
 */
package com.calverex.smart.camera.audiomanager.recorder.bean

import android.media.AudioFormat
import android.media.MediaRecorder.AudioSource

data class AudioRecordConfig(
    var channel: Int = AudioFormat.CHANNEL_IN_MONO,// Channel
    var audioSource: Int = AudioSource.MIC,// Sound source
    var samplingRate: Int = 8000,// Audio sampling frequency
    var audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,// Sampling accuracy
    var filePath:String? = null,
    var isRecordMp3: Boolean = false
) {
    /**
     * The number of bits occupied by each sampling point
     */
    fun bitsPerSample(): Byte {
        // Any encoding other than 8-bit PCM, including unrecognised values, is reported as 16
        // bits.
        return if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            16
        } else if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) {
            8
        } else {
            16
        }
    }

    /**
     * Leaves out filePath and isRecordMp3, so two configs can print alike yet not be equal.
     */
    override fun toString(): String {
        return "AudioRecordConfig(channel=$channel, audioSource=$audioSource, samplingRate=$samplingRate, audioFormat=$audioFormat)"
    }


}
