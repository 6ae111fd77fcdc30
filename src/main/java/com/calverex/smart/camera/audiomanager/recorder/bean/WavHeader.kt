/*
 * Builds the WAV header written before recorded PCM: the format fields come from the recording
 * config, the two size fields from the file length less the 44 header bytes.
 */
package com.calverex.smart.camera.audiomanager.recorder.bean

import android.media.AudioFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The 44-byte RIFF/WAVE header of a PCM file of [fileLength] bytes (header included) recorded with [config]. */
class WavHeader(private val config: AudioRecordConfig, private val fileLength: Long) {

    fun toBytes(): ByteArray {
        val channels = if (config.channel == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
        val bits = config.bitsPerSample().toInt()
        // For 16000 Hz stereo 16-bit: byte rate 16000*2*16/8 = 64000, block align 2*16/8 = 4.
        val byteRate = config.samplingRate * channels * bits / 8
        // A length under 44, such as before any audio is written, gives zero sizes, never negative
        // ones.
        val dataLength = (fileLength - 44).coerceAtLeast(0)
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray())
            // The RIFF size counts all bytes after its own 8: the remaining 36 header bytes plus
            // the data.
            putInt((dataLength + 36).toInt())
            put("WAVE".toByteArray())
            put("fmt ".toByteArray())
            // 16 is the length of a PCM fmt chunk, and the 1 after it the PCM format tag.
            putInt(16)
            putShort(1)
            putShort(channels.toShort())
            putInt(config.samplingRate)
            putInt(byteRate)
            putShort((channels * bits / 8).toShort())
            putShort(bits.toShort())
            put("data".toByteArray())
            putInt(dataLength.toInt())
        }.array()
    }
}
