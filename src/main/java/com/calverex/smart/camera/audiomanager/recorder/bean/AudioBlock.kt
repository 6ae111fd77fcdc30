package com.calverex.smart.camera.audiomanager.recorder.bean

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.log10

data class AudioBlock(val bytes: ByteArray) {

    private fun toShorts(bytes: ByteArray): ShortArray {
        // An odd trailing byte is dropped, since the array holds size / 2 samples, so 5 bytes give
        // 2 samples.
        val shortArray = ShortArray(bytes.size / 2)
        // Samples are read as signed 16-bit little-endian values, so bytes 0x34 0x12 give 0x1234.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortArray)
        return shortArray
    }

    // Level in dB of the mean sample value relative to REFERENCE
    fun avgAmplitude(): Double {
        // Sample magnitudes are summed, so positive and negative halves of a wave do not cancel
        // out.
        var sum = toShorts(bytes).sumOf { abs(it.toDouble()) }
        if (toShorts(bytes).isNotEmpty()) sum /= (toShorts(bytes).size * 1.0)

        // A mean of zero or less gives 0.0 because log10 is undefined there; abs folds levels
        // below REFERENCE into positive values.
        return if (sum > 0) abs(20 * log10(sum / REFERENCE)) else 0.0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioBlock

        // Arrays are compared by content, since the data class default would compare the array
        // references.
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        return bytes.contentHashCode()
    }

    // Level in dB of the peak sample value relative to REFERENCE
    fun maxAmplitude(): Double = (toShorts(bytes).maxOrNull() ?: 0.toShort()).run {
        // A peak of 1 gives abs(20 * log10(1 / 0.6)), about 4.4.
        return if (this > 0) abs(20 * log10(this.toDouble() / REFERENCE)) else 0.0
    }

    companion object {
        private const val REFERENCE = 0.6
    }
}
