/*
 * Reads raw PCM from a file in slices of at most readChunkSize bytes. It keeps the read offset, so
 * later calls pick up bytes appended since the last read. initialize takes the format from
 * StreamPlayManager.getAudioTriple and opens the file. decodeNextChunk returns the bytes
 * unchanged, and close frees the file.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

class PcmFileDecoder(private val readChunkSize: Int) : IFileDecoder {

    private lateinit var raf: RandomAccessFile
    private var lastPosition: Long = 0

    private var sampleRate = 0;
    private var channels = 0;
    private var bitWidth = 0;
    @Throws(FileNotFoundException::class)
    override fun initialize(
        filePath: String,
        audioInfo: StreamAudio,
        isStreamComplete: Boolean
    ): Boolean {
        // The format is stored before the file is opened, so a missing file throws
        // FileNotFoundException after these values are already set.
        val r = StreamPlayManager.getAudioTriple(audioInfo)
        setSampleRate(r.first)
        setChannels(r.second)
        setBitWidth(r.third)
        raf = RandomAccessFile(filePath, "r")
        return true
    }

    @Throws(IOException::class)
    override fun decodeNextChunk(isStreamComplete: Boolean): ByteArray? {
        val fileLength = raf.channel.size()

        // Null means either that no new bytes have been appended yet or that the data has ended.
        // isStreamComplete only affects logging.
        if (lastPosition >= fileLength) {
            if (!isStreamComplete) {
                L.d(TAG, "PCM waiting for more data. " + "Pos: " + lastPosition + ", " + "Len: " + fileLength)
            }
            return null
        }

        raf.seek(lastPosition)
        // With readChunkSize 3200 and a 5000-byte file, successive calls return 3200 bytes, then
        // 1800 bytes, then null.
        val bytesToRead =
            (fileLength - lastPosition).coerceAtMost(readChunkSize.toLong()).toInt()
        val pcmChunk = ByteArray(bytesToRead)
        val bytesReadFromFile = raf.read(pcmChunk)

        if (bytesReadFromFile > 0) {
            lastPosition += bytesReadFromFile
            // A short read is trimmed, so callers never get the unread zero bytes at the end of
            // the array.
            return if (bytesReadFromFile == pcmChunk.size) {
                pcmChunk
            } else {
                pcmChunk.copyOf(bytesReadFromFile)
            }
        }

        return null
    }

    override fun close() {
        try {
            raf.close()
        } catch (e: Exception) {
            L.e(TAG, "Error closing PCM file reader", e)
        }
    }

    fun setSampleRate(sampleRate: Int) {
        this.sampleRate = sampleRate;
    }

    fun setChannels(channels: Int) {
        this.channels = channels;
    }

    fun setBitWidth(bitWidth: Int) {
        this.bitWidth = bitWidth;
    }

    override fun getSampleRate(): Int {
        return sampleRate;
    }

    override fun getChannels(): Int {
        return channels;
    }

    override fun getBitWidth(): Int {
        return bitWidth;
    }

    companion object {
        private const val TAG = "ai_stream_AudioDecoder"
    }
}
