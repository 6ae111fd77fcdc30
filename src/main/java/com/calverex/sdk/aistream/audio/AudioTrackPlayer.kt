package com.calverex.sdk.aistream.audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.calverex.sdk.aistream.audio.AudioDetectManager.InitEngineCallback
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingPlayerListener
import com.calverex.smart.sdk.ThingBaseSdk
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.min

/**
 * Process-wide singleton: all callers share one queue, one alignment cache and one
 * started/initialized state, so a new stream must follow stopPlay(), which clears them.
 */
class AudioTrackPlayer private constructor() : IAudioPlayer {

    companion object {
        private const val TAG = "ai_stream_AudioTrackPlayer"

        @Volatile
        private var instance: AudioTrackPlayer? = null

        /**
         * Puts the shared AudioManager back into MODE_NORMAL; it returns quietly when the SDK has
         * no application yet.
         */
        private fun resetAudioRoute() {
            val app = ThingBaseSdk.getApplication() ?: return
            val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audio.mode = AudioManager.MODE_NORMAL
        }

        @JvmStatic
        fun getInstance(): AudioTrackPlayer {
            // Double-checked locking; the @Volatile field lets the unsynchronized first read see a
            // fully built instance.
            return instance ?: synchronized(this) {
                instance ?: AudioTrackPlayer().also { instance = it }
            }
        }
    }

    // Player callback interface
    private var playCallback: AudioPlayCallback? = null

    // Player state flags
    @Volatile
    private var isPlayStarted = false

    @Volatile
    private var isDataComplete = false // Flag to signal that the stream is complete and no more data will be added.

    private var playerInitialized = false


    // Audio data queue, using a thread-safe blocking queue for the producer-consumer pattern.
    private val audioQueue = LinkedBlockingQueue<ByteArray>()
    /**
     * The chunk being drained and the read position within it. When offset equals size the chunk
     * is spent and the next one is polled.
     */
    private var currentChunk: ByteArray? = null
    private var currentChunkOffset = 0

    /**
     * Buffer cache for incomplete PCM frames.
     * Stores remaining 0-3 bytes that are not a multiple of 4.
     */
    private val bufferCache = mutableListOf<Byte>()

    // Handler for posting callbacks to the main thread.
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read fresh on every access, so it follows whichever detector AudioDetectManager holds right
     * now and may be null.
     */
    private val playManager: ThingVoiceDetectorInterface?
        get() = AudioDetectManager.getInstance().currentVADManager

    /**
     * This listener is called by the audio engine when it needs more audio data.
     * It fetches data from the `audioQueue`.
     */
    private val playerListener = object : ThingPlayerListener {
        @Synchronized
        override fun onGetPlayerAudioData(playAudio: ByteBuffer?, len: Int): Int {
            if (playAudio == null || len <= 0) {
                return 0
            }

            // clear() resets position and limit, so anything left from the previous callback is
            // overwritten rather than appended to.
            playAudio.clear()
            var totalBytesWritten = 0
            var bufferUnderrun = false
            var silenceBytes = 0

            // Fills up to len bytes across chunk boundaries. With len 1024 and chunks of 600 and
            // 800, it takes 600 bytes from the first and 424 from the second, leaving offset 424
            // for the next call.
            while (totalBytesWritten < len) {
                // If the current chunk is null or fully read, get the next chunk from the queue.
                if (currentChunk == null || currentChunkOffset >= currentChunk!!.size) {
                    // Use poll() to avoid blocking if the producer stops.
                    // The underrun logic below will fill with silence.
                    currentChunk = audioQueue.poll()
                    currentChunkOffset = 0

                    // If poll() returns null, the queue is empty.
                    if (currentChunk == null) {
                        // Queue empty after signalDataComplete(): pads the buffer with silence and
                        // hands back the real bytes written; once none are left it hands back 0
                        // and schedules a stop, with no further polling.
                        if (isDataComplete) {
                            // End of stream, no more data will come.
                            // Fill the rest of the buffer with silence and stop playback.
                            L.d(TAG, "End of stream reached, filling remaining buffer with silence.")
                            val remainingBytes = len - totalBytesWritten
                            if (remainingBytes > 0) {
                                // A new ByteArray is zero-filled, and zero samples play as silence
                                // in PCM.
                                playAudio.put(ByteArray(remainingBytes))
                            }
                            playAudio.flip()
                            if (totalBytesWritten > 0) return totalBytesWritten
                            // Post stopPlay to the main thread.
                            mainHandler.post { stopPlay() }
                            return 0 // Signal the end of the stream.
                        } else {
                            // Still waiting for data (buffer underrun): fill the rest with silence.
                            L.w(TAG, "Buffer underrun: audioQueue is empty. Filling with silence.")
                            // Underrun while the stream is still open: the rest is silence, and
                            // the return value counts only the real bytes, or is 0 when none
                            // were written.
                            val remainingBytes = len - totalBytesWritten
                            if (remainingBytes > 0) {
                                playAudio.put(ByteArray(remainingBytes))
                                totalBytesWritten += remainingBytes
                                silenceBytes = remainingBytes
                                bufferUnderrun = true
                            }
                            break
                        }
                    }
                }

                // Write data from the current chunk to the output buffer.
                currentChunk?.let { chunk ->
                    val bytesToWrite = min(
                        len - totalBytesWritten,
                        chunk.size - currentChunkOffset
                    )
                    playAudio.put(chunk, currentChunkOffset, bytesToWrite)
                    currentChunkOffset += bytesToWrite
                    totalBytesWritten += bytesToWrite
                }
            }

            // flip() sets limit to the bytes written and position to 0, ready for the engine to
            // read.
            playAudio.flip() // Prepare buffer for reading.

            return if (bufferUnderrun && totalBytesWritten == silenceBytes) {
                // Still waiting for data, return 0 to indicate to the player that no audio was provided.
                L.d(TAG, "Buffer underrun occurred, filled with silence data.")
                0
            } else {
                // Normal playback, return the number of bytes written.
                L.d(TAG, "Audio data written to ByteBuffer: ${totalBytesWritten - silenceBytes} bytes.")
                totalBytesWritten - silenceBytes
            }
        }
    }

    /**
     * Initializes the player with specified audio parameters.
     * This is required before starting playback.
     * @param sampleRate The sample rate in Hz (e.g., 16000).
     * @param channel The number of audio channels.
     * @param bitWidth The bit width of the audio samples.
     */
    override fun initPlayer(
        sampleRate: Int,
        channel: Int,
        bitWidth: Int,
        initCallback: InitEngineCallback
    ) {
        L.d(
            TAG,
            "initPlayer called with SampleRate: $sampleRate, Channels: $channel, BitWidth: $bitWidth"
        )
        // Wraps the caller's callback so playerInitialized is set before the caller hears the
        // result; startPlayer() and playAudioData() depend on that flag.
        val wrapperCallback = object : InitEngineCallback {
            override fun onInitFailed(error: String) {
                playerInitialized = false
                L.e(TAG, "Player engine initialization failed: $error")
                initCallback.onInitFailed(error)
            }

            override fun onInitSuccess() {
                playerInitialized = true
                L.i(TAG, "Player engine initialized successfully.")
                initCallback.onInitSuccess()
            }
        }
        // Argument order here is channel, then sampleRate, which differs from this method's own
        // parameter order. bitWidth is only logged and not passed on.
        AudioDetectManager.getInstance().initPlayer(channel, sampleRate, wrapperCallback)
    }

    /**
     * Sets the callback listener for player events.
     */
    override fun setPlayCallback(callback: AudioPlayCallback) {
        this.playCallback = callback
    }

    override fun isPlayStarted(): Boolean {
        return isPlayStarted
    }

    override fun isPlayerInitialized(): Boolean {
        return playerInitialized
    }

    @Synchronized
    override fun playAudioData(data: ByteArray): Int {
        if (!isPlayerInitialized()) {
            L.e(TAG, "playAudioData() failed: player is not initialized.")
            // Same code startPlayer() returns when the player is not initialized.
            return 31020
        }
        if (!isPlayStarted) {
            L.w(TAG, "Player not started, but queuing data. Call startPlayer() to begin playback.")
            // Allow queuing data even if not started, it will be played once started.
        }

        // Only whole 4-byte units are queued, so a read never splits one. Example: a 10-byte input
        // queues 8 bytes and caches 2; a later 6-byte input becomes 2+6=8 and is queued with no
        // remainder.
        return try {
            // Keep queued data 4-byte aligned
            var incomingData = data
            if (incomingData.isEmpty()) {
                // Empty input is rejected with the same code used for a failure to queue.
                return 31021
            }

            // Combine with cached data from the previous call
            if (bufferCache.isNotEmpty()) {
                val combined = ByteArray(bufferCache.size + incomingData.size)
                // bufferCache holds at most 3 bytes here, so building a whole new array on each
                // call costs little.
                System.arraycopy(bufferCache.toByteArray(), 0, combined, 0, bufferCache.size)
                System.arraycopy(incomingData, 0, combined, bufferCache.size, incomingData.size)
                bufferCache.clear()
                incomingData = combined
            }

            // Split into aligned data and a new remainder
            val remainder = incomingData.size % 4
            val alignedSize = incomingData.size - remainder

            // Add the aligned part to the queue
            if (alignedSize > 0) {
                val alignedData = incomingData.copyOfRange(0, alignedSize)
                // The queue is unbounded, so offer() always succeeds; a producer that runs ahead
                // of playback grows memory without limit.
                audioQueue.offer(alignedData)
            }

            // Update the cache with the new remainder
            if (remainder > 0) {
                for (i in (incomingData.size - remainder) until incomingData.size) {
                    bufferCache.add(incomingData[i])
                }
            }

            0
        } catch (e: Exception) {
            L.e(TAG, "Error adding audio data to queue", e)
            31021
        }
    }

    override fun releasePlayer() {
        L.d(TAG, "releasePlayer() called.")
        // stopPlay() already sends onPlayFinish when playback was started. The second call at the
        // end finds playCallback null on the main thread, so the callback fires at most once.
        stopPlay() // Ensure playback is stopped and resources are cleared.
        AudioDetectManager.getInstance().destroyDetector() // Release the engine.
        playerInitialized = false // Reset initialization status on full release.
        onPlayFinish() // Notify callback that the player has been finalized.
    }

    override fun signalDataComplete() {
        L.d(TAG, "signalDataComplete() called. No more data will be added.")
        // Must be set before the emptiness check. The audio listener reads it to choose between
        // underrun and end of stream.
        isDataComplete = true
        // If the queue is already empty when this is called, and playback was started,
        // stop it immediately.
        if (audioQueue.isEmpty() && isPlayStarted) {
            // Stops now only if the partially read chunk is also spent. Otherwise the listener
            // finds the empty queue and schedules the stop itself.
            val chunkSpent = synchronized(playerListener) {
                currentChunk == null || currentChunkOffset >= currentChunk!!.size
            }
            if (chunkSpent) {
                L.d(TAG, "Data complete and queue empty, stopping playback immediately.")
                stopPlay()
            }
            // Otherwise, the player will continue to drain the remaining buffers in the queue.
        }
    }

    /**
     * Starts the audio player.
     * @return An integer error code, 0 for success.
     */
    @Synchronized
    override fun startPlayer(): Int {
        if (!isPlayerInitialized()){
            L.e(TAG, "startPlayer() failed: player is not initialized.")
            return 31020
        }

        // A repeated start reports onPlayStart again but does not restart the engine.
        if (isPlayStarted) {
            L.i(TAG, "Player already started.")
            onPlayStarted()
            return 0
        }

        val manager = playManager ?: run {
            L.e(TAG, "startPlayer() failed: playManager is null.")
            return 31020
        }

        return try {
            // The detector's startPlayback will trigger our playerListener when it needs data.
            manager.startPlayback(playerListener)
            // The flag is set after startPlayback() returns, so a throw leaves it false and 31019
            // is returned.
            onPlayStarted()
            isPlayStarted = true
            L.i(TAG, "Player started successfully.")
            0
        } catch (e: Exception) {
            L.e(TAG, "Error starting player", e)
            isPlayStarted = false
            31019
        }
    }

    @Synchronized
    override fun stopPlay(): Int {
        L.i(TAG, "stopPlay() called.")

        // Stop the engine only if it's currently considered to be started.
        if (isPlayStarted) {
            // stopPlayback() is skipped when playManager is null, but finish is still reported and
            // the state is still reset.
            playManager?.stopPlayback()
            // Notify the callback that playback has finished.
            onPlayFinish()
        } else {
            L.i(TAG, "Player was not in a 'started' state. Ignoring redundant stopPlayback() call.")
        }

        // Always reset the player's state. This is safe to call at any time
        // and ensures the player is ready for the next stream.
        resetPlayerState()

        return 0
    }

    // --- Internal Callback Helpers ---

    private fun onPlayStarted() {
        mainHandler.post {
            playCallback?.onPlayStart()
        }

    }

    /**
     * Clears playCallback after the first delivery, so a later finish or error is dropped until
     * setPlayCallback() is called again.
     */
    private fun onPlayFinish() {
        mainHandler.post {
            if( playCallback!=null){
                L.i(TAG, "onPlayFinish() called.")
                playCallback?.onPlayFinish()
                playCallback = null
            }

        }
    }

    private fun onPlayError(errorCode: Int, errorMessage: String) {
        L.e(TAG, "onPlayError() - code: $errorCode, message: $errorMessage")
        playCallback?.onPlayError(errorCode, errorMessage)
        playCallback = null
    }

    /**
     * Resets all player state variables to their initial values,
     * including the buffer cache.
     */
    private fun resetPlayerState() {
        // Clears the data-complete flag and all queued and partial audio; data queued before the
        // next start is lost if this runs in between.
        isPlayStarted = false
        isDataComplete = false
        bufferCache.clear() // Clear cache on reset
        audioQueue.clear()
        synchronized(playerListener) {
            currentChunk = null
            currentChunkOffset = 0
        }
        L.d(TAG, "Player state has been reset.")
    }
}
