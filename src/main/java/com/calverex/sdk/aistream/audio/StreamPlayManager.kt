/*
 * Plays audio files through one shared audio player, including files that a stream is still
 * filling. startPlayAudio records the active path under playbackLock. startFilePlayback then picks
 * a decoder by codec type and starts the player with the decoder's format. readAndPlayFileChunk
 * pulls decoded chunks on a single background thread and writes them to the player.
 * handleReceivedAudio marks paths as streamed, notes when their end flag arrives and wakes a
 * reader that paused for lack of data. A per-path FilePlaybackContext carries the completed,
 * interrupted and processing flags shared between caller threads and the reader thread, and
 * cleanupFilePlayback ends a path by closing its decoder, reporting the outcome and releasing the
 * active path.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object StreamPlayManager : IStreamPlayManager {

    private const val TAG = "ai_stream_StreamPlayManager"

    /**
     * State for one file being read, shared between caller threads and the reader thread, so its
     * flags are volatile. isCompleted tells the decoder no more data will be appended,
     * isInterrupted makes the reader stop and silences callbacks in cleanup, and isProcessing lets
     * at most one reader task run per context.
     */
    data class FilePlaybackContext(
        val decoder: IFileDecoder,
        val callback: AudioPlayCallback,
        @Volatile var isCompleted: Boolean = false,
        @Volatile var isInterrupted: Boolean = false,
        @Volatile var isProcessing: Boolean = false
    )

    internal val audioPlayer: IAudioPlayer = AudioTrackPlayer.getInstance()

    /**
     * Holds one context per file path. An entry exists from a successful player start until
     * cleanup, a restart of the same path or destroy removes it; with no entry there is no reader
     * to wake.
     */
    private val fileReaderMap = ConcurrentHashMap<String, FilePlaybackContext>()
    /**
     * Paths delivered through handleReceivedAudio; startFilePlayback treats these as possibly
     * still growing rather than finished files.
     */
    private val filePathSet = CopyOnWriteArraySet<String>()
    /**
     * Streamed paths whose end flag has already arrived, so a playback started afterwards opens
     * the file as whole.
     */
    private val completedStreamedFiles = ConcurrentHashMap<String, Boolean>()
    // Paths whose read was requested while their reader was still busy; replayed when it exits.
    private val pendingReadPaths = ConcurrentHashMap.newKeySet<String>()
    /**
     * Created lazily by getOrCreateExecutor and shut down by destroy.
     */
    private var fileReadExecutor: ExecutorService? = null
    /**
     * The last stream-start audio; later chunks copy missing format fields from it.
     */
    private var mFirstAudio: StreamAudio? = null
    /**
     * Filled by getAudioTriple; startFilePlayback reads the sample rate and channels to size its
     * read buffer.
     */
    private var mSampleRate: Int? = null
    private var mChannels: Int? = null
    private var mBitWidth: Int? = null

    /**
     * The file treated as active. Changes to it are made under playbackLock, and failure paths
     * clear it only while it still equals their own path, so a newer request is not wiped.
     */
    @Volatile
    private var currentPlayingFilePath: String? = null
    private val playbackLock = Any()

    private var autoDelete: Boolean = false

    /**
     * Event id of the stream whose start flag came last; handleEventEnd stops playback only for
     * this event, and an end flag clears it.
     */
    @Volatile
    private var currentEventId: String? = null

    override fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback) {
        val filePath = audio.filePath
        L.i(TAG, "startPlayAudio for $filePath with codec ${audio.codecType}")
        if (filePath.isNullOrEmpty()) {
            L.w(TAG, "startPlayAudio: File path is null or empty.")
            callback.onPlayError(31021, "File path is empty")
            return
        }

        // A request for the file already playing returns without restarting. A different file is
        // interrupted, with the player stopped, before the new path becomes current.
        synchronized(playbackLock) {
            if (currentPlayingFilePath != null && currentPlayingFilePath != filePath) {
                L.i(TAG, "Interrupting previous playback of $currentPlayingFilePath")
                interruptFilePlaybackInternal(currentPlayingFilePath, true /* stopPlayer */)
            } else if (currentPlayingFilePath == filePath) {
                L.d(TAG, "Already playing requested file: $filePath")
                return
            }
            currentPlayingFilePath = filePath
        }
        // A leftover context for this path is marked interrupted so its reader exits without
        // callbacks. It is also removed from the map so the context created by startFilePlayback
        // is the only one.
        fileReaderMap.remove(filePath)?.also {
            L.d(TAG, "Removing existing context for $filePath to ensure fresh start.")
            it.isInterrupted = true
            it.decoder.close()
        }
        startFilePlayback(audio, callback)
    }

    override fun playAudioData(data: ByteArray): Int {
        return audioPlayer.playAudioData(data)
    }

    override fun signalDataComplete() {
        audioPlayer.signalDataComplete()
    }

    /**
     * Starts the player for raw data pushed through playAudioData, without touching file playback
     * state. An initialization failure reports 31019, and a non-zero start result is passed on as
     * the error code.
     */
    override fun startPlayer(sampleRate: Int, channel: Int, bitWidth: Int, callback: AudioPlayCallback) {
        audioPlayer.stopPlay()
        audioPlayer.setPlayCallback(callback)
        audioPlayer.initPlayer(sampleRate, channel, bitWidth, object : AudioDetectManager.InitEngineCallback {
            override fun onInitFailed(error: String) {
                L.e(TAG, "Audio player initialization failed: $error")
                callback.onPlayError(31019, error)
            }

            override fun onInitSuccess() {
                L.i(TAG, "Audio player initialized successfully with sampleRate: $sampleRate, channel: $channel, bitWidth: $bitWidth")
                val result = audioPlayer.startPlayer()
                if (result != 0) {
                    callback.onPlayError(result, "Failed to start player")
                }
            }
        })
    }

    /**
     * 设置播放结束或中断后是否自动删除文件。
     */
    override fun autoDeleteFile(enable: Boolean) {
        this.autoDelete = enable
    }

    /**
     * Takes and clears the active path in one locked step, so concurrent calls stop it once;
     * always returns 0.
     */
    override fun stopPlayAudio(): Int {
        L.i(TAG, "stopPlayAudio called.")
        val pathToStop: String?
        synchronized(playbackLock) {
            pathToStop = currentPlayingFilePath
            currentPlayingFilePath = null
        }
        if (pathToStop != null) {
            L.d(TAG, "Stopping current file: $pathToStop")
            interruptFilePlaybackInternal(pathToStop, true /* stopPlayer */)
        } else {
            L.d(TAG, "No current file, stopping player globally.")
            audioPlayer.stopPlay()
        }
        return 0
    }

    /**
     * Stops playback first, then ends the reader thread, closes every remaining decoder and
     * releases the player. getOrCreateExecutor builds a new thread if playback starts again.
     */
    override fun destroy() {
        L.i(TAG, "destroy called.")
        stopPlayAudio()

        fileReadExecutor?.shutdownNow()
        fileReadExecutor = null

        fileReaderMap.forEach { (_, context) ->
            context.decoder.close()
        }
        fileReaderMap.clear()
        filePathSet.clear()
        completedStreamedFiles.clear()

        audioPlayer.releasePlayer()
        L.i(TAG, "StreamPlayManager destroyed.")
    }
    /**
     * 事件终止时调用
     */
    fun handleEventEnd(event: StreamEvent) {
        val eventId = event.eventId ?: return
        // EventStateManager must report the event terminal and it must be the event now playing,
        // so the end of any other event leaves playback alone.
        if (EventStateManager.isTerminal(event.sessionID,eventId) && currentEventId == eventId) {
            // 只停止当前正在播放的事件
            L.i(TAG, "Current event $eventId ended, stopping playback.")
            currentEventId = null
            stopPlayAudio()
        }
    }
    fun handleReceivedAudio(audioData: StreamAudio) {
        val filePath = audioData.filePath ?: return
        L.d(TAG, "handleReceivedAudio for $filePath, Flag: ${audioData.streamFlag}")

        // Registering the path marks it as streamed, so a later startFilePlayback does not assume
        // the file is complete.
        filePathSet.add(filePath)

        var shouldAttemptContinue = true
        if (audioData.streamFlag == 1) {// 流开始
            // Only the first session id is used to look up the event id.
            val sessionId = audioData.sessionIdList?.firstOrNull()
            L.i(TAG, "START flag received for $sessionId")
            if (sessionId != null) {
                currentEventId = EventStateManager.getEventId(sessionId)
            }
        }

        // The end flag is remembered even when no reader exists, so a playback started later opens
        // the file as complete. When a reader exists, isCompleted lets its loop finish once the
        // decoder runs dry.
        if (audioData.streamFlag == 3) { // 流结束
            L.i(TAG, "END flag received for $filePath")
            currentEventId = null
            completedStreamedFiles[filePath] = true
            val context = fileReaderMap[filePath]
            if (context != null) {
                context.isCompleted = true
            } else {
                shouldAttemptContinue = false
            }
        } else if (fileReaderMap[filePath] == null) {
            shouldAttemptContinue = false
        }

        // Fills this chunk's missing format fields before any reader is woken.
        dealAudioParams(audioData)

        if (shouldAttemptContinue) {
            // Only the active file is resumed; a stream for another path just records its state.
            synchronized(playbackLock) {
                if (currentPlayingFilePath == filePath) {
                    L.d(TAG, "Triggering continueFilePlayback for $filePath")
                    continueFilePlayback(filePath)
                }
            }
        }
    }

    private fun startFilePlayback(audio: StreamAudio, callback: AudioPlayCallback) {
        val filePath = audio.filePath!!
        L.d(TAG, "startFilePlayback: $filePath")
        try {
            val file = File(filePath)
            // Each early failure below reports through the callback and clears the active path
            // only if it is still this one.
            if (!file.exists() || !file.isFile) {
                callback.onPlayError(31021, "File not found or is a directory: $filePath")
                synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null }
                return
            }

            // A path never seen as streamed is a plain file and counts as complete from the start.
            // A streamed path counts as complete only if its end flag has already come.
            val isStreamedDynamic = filePathSet.contains(filePath)
            val isCompleteOnStart = if (!isStreamedDynamic) true else completedStreamedFiles.containsKey(filePath)

            val sR = mSampleRate ?: 16000
            val nC = mChannels ?: 1
            // The read buffer holds about 100 ms of 16-bit audio, with a floor of 4096 bytes. For
            // example, 16000 Hz mono gives 3200, so 4096 is used, while 48000 Hz stereo gives
            // 19200.
            val bytesPerSecond = (sR * nC * 2 * 0.1).toInt()
            val readBufferSize = maxOf(bytesPerSecond, 4096)

            val decoder: IFileDecoder = when (audio.codecType) {
                101 -> PcmFileDecoder(readBufferSize)
                109 -> Mp3FileDecoder(256)
                -1000 -> WavFileDecoder(readBufferSize)
                else -> {
                    L.w(TAG, "Unsupported codec type: ${audio.codecType}")
                    callback.onPlayError(31022, "Unsupported codec type: ${audio.codecType}")
                    synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null }
                    return
                }
            }

            if (!decoder.initialize(filePath, audio, isCompleteOnStart)) {
                L.e(TAG, "Failed to initialize decoder for $filePath")
                decoder.close()
                callback.onPlayError(31019, "Failed to initialize decoder for $filePath")
                synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null }
                return
            }

            // The player is reconfigured with the decoder's format, not with the stream's cached
            // parameters.
            audioPlayer.stopPlay()
            audioPlayer.setPlayCallback(callback)
            audioPlayer.initPlayer(decoder.sampleRate, decoder.channels, decoder.bitWidth, object : AudioDetectManager.InitEngineCallback {
                override fun onInitFailed(error: String) {
                    L.e(TAG, "Audio player initialization failed: $error")
                    decoder.close()
                    callback.onPlayError(31019, "Audio player initialization failed: $error")
                    synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null }
                }

                override fun onInitSuccess() {
                    val result = audioPlayer.startPlayer()
                    if (result != 0) {
                        decoder.close()
                        callback.onPlayError(result, "Failed to start player with params from decoder")
                        synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null }
                        return
                    }

                    // The context is registered only after the player has started, so
                    // handleReceivedAudio cannot wake a reader for a player that is not running.
                    fileReaderMap[filePath] = FilePlaybackContext(
                        decoder = decoder,
                        callback = callback,
                        isCompleted = isCompleteOnStart
                    )
                    readAndPlayFileChunk(filePath)
                }
            })

        } catch (e: Exception) {
            L.e(TAG, "Error starting file playback for $filePath", e)
            callback.onPlayError(39009, "Error starting file playback: ${e.message}")
            synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null }
        }
    }

    private fun continueFilePlayback(filePath: String) {
        L.d(TAG, "continueFilePlayback for $filePath")
        val context = fileReaderMap[filePath]
        if (context == null || context.isInterrupted) {
            L.d(TAG, "Not continuing playback for $filePath (no context or interrupted).")
            return
        }
        readAndPlayFileChunk(filePath)
    }

    /**
     * Queues one reader task per context. The path goes into pendingReadPaths before the busy
     * check, so a request that arrives while a task runs is kept and replayed by that task's
     * finally block.
     */
    private fun readAndPlayFileChunk(filePath: String) {
        val context = fileReaderMap[filePath] ?: return
        pendingReadPaths.add(filePath)
        if (context.isProcessing || context.isInterrupted) {
            L.d(TAG, "readAndPlayFileChunk: Already processing or interrupted for $filePath")
            return
        }
        context.isProcessing = true
        pendingReadPaths.remove(filePath)
        // The loop checks for interruption before each chunk and plays chunks until the decoder
        // returns null. A completed file then ends normally, while an incomplete one drops
        // isProcessing and waits for handleReceivedAudio to call again.
        getOrCreateExecutor().execute {
            try {
                var shouldContinueLooping = true
                while (shouldContinueLooping) {
                    if (context.isInterrupted) {
                        L.d(TAG, "Playback task for $filePath interrupted.")
                        cleanupFilePlayback(filePath, context, true, "Playback interrupted.")
                        return@execute
                    }
                    val audioChunk = context.decoder.decodeNextChunk(context.isCompleted)

                    if (audioChunk != null) {
                        L.d(TAG, "Playing audio chunk size: ${audioChunk.size} bytes")
                        val resultCode = audioPlayer.playAudioData(audioChunk)
                        // A negative player result is fatal for this file.
                        if (resultCode < 0) {
                            L.e(TAG, "Error playing audio chunk for $filePath. Code: $resultCode")
                            cleanupFilePlayback(filePath, context, true, "AudioTrack play failed")
                            return@execute
                        }
                    } else {
                        if (context.isCompleted) {
                            L.i(TAG, "Finished playing completed file: $filePath")
                            cleanupFilePlayback(filePath, context, false, "Playback finished normally.")
                            return@execute
                        } else {
                            L.d(TAG, "Waiting for more streaming data for: $filePath")
                            context.isProcessing = false
                            return@execute
                        }
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, "Exception during file playback for $filePath", e)
                if (!context.isInterrupted) {
                    cleanupFilePlayback(filePath, context, true, "Error during playback: ${e.message}")
                }
            } finally {
                // Cleared here as well so the replayed call below can claim the context. The
                // replay holds playbackLock, the same lock held when handleReceivedAudio continues
                // playback.
                context.isProcessing = false
                if (pendingReadPaths.remove(filePath)) {
                    synchronized(playbackLock) { readAndPlayFileChunk(filePath) }
                }
            }
        }
    }

    /**
     * Ends one file's playback. A passed context is removed only if the map still holds that same
     * object, so a fresh context from a restart of the same path survives. Interrupted contexts
     * close with no callback. Otherwise an error calls onPlayError with 39001, and a normal end
     * tells the player that no more data follows.
     */
    private fun cleanupFilePlayback(filePath: String, contextToCleanup: FilePlaybackContext?, isError: Boolean, reason: String) {
        val context = contextToCleanup ?: fileReaderMap.remove(filePath)
        if (context != null) {
            if (contextToCleanup != null) fileReaderMap.remove(filePath, context)
            context.decoder.close()
            L.d(TAG, "Cleaned up resources for $filePath. Reason: $reason")
            if (!context.isInterrupted) {
                if (isError) {
                    context.callback.onPlayError(39001, reason)
                } else {
                    audioPlayer.signalDataComplete()
                }
            }
        } else {
            L.d(TAG, "cleanupFilePlayback: No context for $filePath. Reason: $reason")
        }
        // The player is stopped only on error for the active file; after a normal end it is left
        // to play out what was written.
        val shouldStopPlayer = synchronized(playbackLock) {
            if (currentPlayingFilePath == filePath) {
                currentPlayingFilePath = null
                L.d(TAG, "Cleared currentPlayingFilePath: $filePath")
                isError
            } else {
                false
            }
        }
        // 主动停止音频播放器
        if (shouldStopPlayer) audioPlayer.stopPlay()
        // Any error path is labelled "interrupted" here, and only a normal end is labelled
        // "completed".
        deleteFileIfNeeded(filePath, if (isError) "interrupted" else "completed")
    }
    /** 必要时删除已播放 or 中断的文件 */
    private fun deleteFileIfNeeded(filePath: String, reason: String) {
        if (!this.autoDelete) return
        try {
            val f = File(filePath)
            if (f.exists()) {
                L.i(TAG, "autoDelete[$reason]: file=$filePath size=${f.length()} deleted=${f.delete()}")
            } else {
                L.d(TAG, "autoDelete: file not found $filePath")
            }
        } catch (t: Throwable) {
            L.e(TAG, "autoDelete failed for $filePath", t)
        }
    }
    /**
     * Sets the flag first, so the cleanup that follows raises no callback. An idle context is
     * cleaned up at once, while a busy one is cleaned up by its reader task at its next
     * interruption check.
     */
    private fun interruptFilePlaybackInternal(filePath: String?, stopPlayer: Boolean = false) {
        if (filePath.isNullOrEmpty()) return
        val context = fileReaderMap[filePath]
        context?.isInterrupted = true
        L.i(TAG, "Marked $filePath as interrupted. Player stopped: $stopPlayer.")
        if (stopPlayer) {
            audioPlayer.stopPlay()
        }
        if (context != null && !context.isProcessing) {
            cleanupFilePlayback(filePath, context, true, "Playback interrupted while idle.")
        }
    }

    /**
     * Recreates the single reader thread after destroy or shutdown; tasks for all paths run one at
     * a time on it.
     */
    private fun getOrCreateExecutor(): ExecutorService {
        var executor = fileReadExecutor
        if (executor == null || executor.isShutdown || executor.isTerminated) {
            executor = Executors.newSingleThreadExecutor { r ->
                Thread(r, "AudioStream-FileReader").apply { priority = Thread.NORM_PRIORITY }
            }
            fileReadExecutor = executor
        }
        return executor
    }

    /**
     * A start flag resets the reference audio. Other chunks inherit sampleRate, channels, bitDepth
     * and codecType from it when their own value is null.
     */
    private fun dealAudioParams(audioData: StreamAudio) {
        if (audioData.streamFlag == 1) {// 流开始
            mFirstAudio = audioData
            getAudioTriple(audioData)
        } else {
            audioData.sampleRate = audioData.sampleRate ?: mFirstAudio?.sampleRate
            audioData.channels = audioData.channels ?: mFirstAudio?.channels
            audioData.bitDepth = audioData.bitDepth ?: mFirstAudio?.bitDepth
            audioData.codecType = audioData.codecType ?: mFirstAudio?.codecType
        }
    }

    /** 解析音频参数（采样率、声道数、位宽），并缓存已知的值 */
    internal fun getAudioTriple(audio: StreamAudio): Triple<Int, Int, Int> {
        // Each value falls back from the chunk to the cache to a default. Sample rate and bit
        // depth are cached only when the chunk carries them, but channels is always written. So a
        // chunk with no channels and no earlier value caches 0, and startFilePlayback then
        // computes 0 bytes per 100 ms and uses the 4096 floor.
        val sampleRate = audio.sampleRate ?: mSampleRate ?: 16000
        val channels = audio.channels ?: mChannels ?: 0
        val bitDepth = audio.bitDepth ?: mBitWidth ?: 16

        if (audio.sampleRate != null) {
            mSampleRate = sampleRate
        }
        mChannels = channels

        if (audio.bitDepth != null) {
            mBitWidth = bitDepth
        }
        return Triple(sampleRate, channels, bitDepth)
    }
}
