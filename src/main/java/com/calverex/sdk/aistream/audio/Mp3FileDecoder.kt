/*
 * Decodes an MP3 file into PCM one chunk at a time, reading from a saved offset so the file can
 * keep growing between calls. initialize opens the file, creates and starts the decoder, and takes
 * the audio format from StreamPlayManager.getAudioTriple. decodeNextChunk then feeds raw file
 * bytes to the decoder until it produces output, and close releases both the file and the decoder.
 * The codec manager is set up once, when the companion object is first loaded.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface
import java.io.IOException
import java.io.RandomAccessFile

class Mp3FileDecoder(private val readChunkSize: Int) : IFileDecoder {

    private lateinit var raf: RandomAccessFile
    private lateinit var mp3Decoder: ThingMP3DecoderInterface
    private var isDecoderInitialized = false
    private var lastPosition: Long = 0
    /**
     * This buffer is reused for every read, so no new array is allocated per chunk. Its size also
     * caps how much is read at once.
     */
    private val tempReadBuffer = ByteArray(readChunkSize)

    /**
     * These defaults apply only until initialize overwrites them from the stream's audio triple.
     */
    private var sampleRate = 16000;
    private var channels = 0;
    private var bitWidth = 16;

    override fun initialize(
        filePath: String,
        audioInfo: StreamAudio,
        isStreamComplete: Boolean
    ): Boolean {
        return try {
            raf = RandomAccessFile(filePath, "r")
            mp3Decoder = ThingMP3CodecManager.createMP3Decoder()
            val r = mp3Decoder.initialize()
            // A nonzero result leaves isDecoderInitialized false, so close will not call destroy
            // on this decoder.
            if (r != 0) {
                L.e(TAG, "Failed to initialize ThingMP3Decoder")
                return false
            }
            val info = StreamPlayManager.getAudioTriple(audioInfo)
            setSampleRate(info.first)
            setChannels(info.second)
            setBitWidth(info.third)
            isDecoderInitialized = true
            lastPosition = 0
            true
        } catch (e: Exception) {
            L.e(TAG, "Failed to initialize Mp3FileDecoder", e)
            false
        }
    }

    @Throws(IOException::class)
    override fun decodeNextChunk(isStreamComplete: Boolean): ByteArray? {
        val fileLength = raf.channel.size()
        L.d(TAG, "decodeNextChunk fileLength=$fileLength lastPosition=$lastPosition isStreamComplete=$isStreamComplete")

        // Null is returned both while waiting for more bytes and at the real end of the file.
        // isStreamComplete only changes the log message, so the caller must tell the two cases
        // apart.
        if (lastPosition >= fileLength) {
            if (!isStreamComplete) {
                L.d(TAG, "PCM waiting for more data. " + "Pos: " + lastPosition + ", " + "Len: " + fileLength)
            }
            return null
        }

        // Reading continues while the decoder returns nothing, since one slice of MP3 input may
        // not complete a frame. The first decoded packet ends the call.
        while (lastPosition < fileLength) {
            val bytesToRead =
                (raf.channel.size() - lastPosition).coerceAtMost(readChunkSize.toLong()).toInt()
            raf.seek(lastPosition)
            val bytesReadFromFile = raf.read(tempReadBuffer, 0, bytesToRead)
            if (bytesReadFromFile > 0) {
                lastPosition += bytesReadFromFile

                // Only a short read is copied. With readChunkSize 4096, 1808 bytes left and 1808
                // bytes read, the whole 4096-byte buffer is passed along with length 1808.
                val inputData =
                    if (bytesReadFromFile == bytesToRead) tempReadBuffer else tempReadBuffer.copyOf(
                        bytesReadFromFile
                    )
                val decodeResult = mp3Decoder.decodeData(inputData, bytesReadFromFile)
                if (decodeResult != null && decodeResult.packetData != null) {
                    return decodeResult.packetData
                } else {
                    L.d(TAG, "MP3 decode returned null result")
                }
            }
        }

        return null
    }

    override fun close() {
        try {
            raf.close()
        } catch (e: Exception) {
            L.e(TAG, "Error closing MP3 file reader", e)
        }
        // Destroy is called only when the decoder was started with a zero result in initialize.
        if (isDecoderInitialized) {
            try {
                mp3Decoder.destroy()
            } catch (e: Exception) {
                L.e(TAG, "Error destroying MP3 decoder", e)
            }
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
        private const val TAG = "ai_stream_MP3Decoder"

        init {
            ThingMP3CodecManager.init()
        }
    }
}
