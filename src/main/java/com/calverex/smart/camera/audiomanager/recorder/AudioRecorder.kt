/*
 * Records microphone audio to a file on one background thread, writing either raw PCM that gets a
 * WAV header when recording stops, or MP3 frames from an encoder. startRecording asks for audio
 * focus and queues startRecord, which creates the AudioRecord, file and stream if needed, then
 * blocks in a read-and-write loop while isRecording is true. pauseRecording only clears the flag;
 * resumeRecording queues startRecord again, which reuses the same recorder and stream and keeps
 * appending. stopRecording clears the flag, waits on captureLock for the loop to exit, releases
 * everything and returns the file path.
 */
package com.calverex.smart.camera.audiomanager.recorder

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.RequiresPermission
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig
import com.calverex.smart.camera.audiomanager.recorder.bean.WavHeader
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import com.calverex.smart.camera.utils.AudioUtils
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

class AudioRecorder(private val context: Context) : IRecorder {

    companion object {
        const val TAG: String = "AudioRecorder"
    }

    private var bufferSizeInBytes: Int
    /**
     * Recorder settings and the file path are read only when startRecord builds a new AudioRecord,
     * while isRecordMp3 is checked on every startRecord.
     */
    var config: AudioRecordConfig = AudioRecordConfig()

    /**
     * Milliseconds recorded in earlier runs; each run's length is added when the flag is cleared.
     * Example: 3000 ms recorded, a pause, then 2000 ms into the resumed run progress reports 3000
     * + 2000 = 5000.
     */
    private var mRecorderTimeMillis = 0L
    private val mMp3Encoder by lazy { ThingMP3CodecManager.createMP3Encoder() }

    /**
     * Full and transient focus loss notify the listener only while a capture is running; ducking
     * and regained focus are only logged.
     */
    private val onAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                L.i(TAG, "AUDIOFOCUS_GAIN")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                L.i(TAG, "AUDIOFOCUS_LOSS")
                if (isRecording) {
                    onAudioRecordListener?.onAudioFocusLoss()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                if (isRecording) {
                    onAudioRecordListener?.onAudioFocusLoss()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            }
        }
    }

    /**
     * onRecordingProgressUpdate is called on the main thread with the total recorded milliseconds
     * and the block just read.
     */
    interface OnAudioRecordListener {
        fun onRecordingProgressUpdate(timeMillis: Long, block: AudioBlock)
        fun onAudioFocusLoss()
    }

    /** A recording's start as the record button tells it: started, or could not start. */
    interface OnRecordStartListener {
        fun onRecordStart()
        fun onRecordStartFail()
    }

    fun setOnAudioRecordListener(onAudioRecordListener: OnAudioRecordListener?) {
        this.onAudioRecordListener = onAudioRecordListener
    }

    private var onAudioRecordListener: OnAudioRecordListener? = null
    private var mAudioManager: AudioManager? = null

    // 单线程池
    private val executorService = Executors.newSingleThreadExecutor()
    private var file: File? = null
    private var outputStream: OutputStream? = null
    private var isPause: Boolean = false

    /**
     * Progress callbacks are posted here so listeners run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Used only when config.filePath is null; each read builds a new name under the recorder
     * directory, stamped to the second.
     */
    private val recorderPath: String
        get() = AudioFileUtils.getRecorderDir(context) + File.separator + simpleDateFormat.format(Date()) + ".wav"

    /**
     * Start of the current run; startRecord resets it just before the recorder starts.
     */
    private var mTimeMillisBase: Long = SystemClock.elapsedRealtime()
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    /**
     * Written by pause and stop on the caller's thread and read by the loop on the executor thread
     * and by main-thread posts, so the volatile write lets the loop see the clear.
     */
    @Volatile
    private var isRecording = false

    // Held by the capture loop while it runs; stopRecording takes it before releasing the recorder
    // and closing the stream, so it waits for the loop to leave its last read and write.
    private val captureLock = Any()

    /**
     * The size is recomputed in startRecord whenever a new AudioRecord is built, since config may
     * have been replaced by then.
     */
    init {
        bufferSizeInBytes =
            AudioRecord.getMinBufferSize(config.samplingRate, config.channel, config.audioFormat)
        ThingMP3CodecManager.init()
    }

    /**
     * A file that cannot be opened surfaces as an unchecked RuntimeException, which the
     * IOException catch in stopRecording does not handle.
     */
    private fun randomAccessFile(file: File): RandomAccessFile {
        try {
            return RandomAccessFile(file, "rw")
        } catch (e: FileNotFoundException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Clearing the flag ends the current run and adds its length since mTimeMillisBase to
     * mRecorderTimeMillis; setting it only flips the flag.
     */
    private fun setRecorderState(isRecording: Boolean) {
        L.i(TAG, "setRecorderState: $isRecording")
        this.isRecording = isRecording
        if (!isRecording) {
            mRecorderTimeMillis += SystemClock.elapsedRealtime() - mTimeMillisBase
        }
    }

    private var audioRecord: AudioRecord? = null

    /**
     * Runs on the executor thread. If the flag is already set, the call stops the capture instead
     * of starting another. Recorder, file, stream and encoder are set up only when audioRecord is
     * null, so a resume appends to the same file.
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    private fun startRecord() {
        if (isRecording) {
            stopRecording()
            return
        }
        try {
            if (audioRecord == null) {
                bufferSizeInBytes =
                    AudioRecord.getMinBufferSize(
                        config.samplingRate,
                        config.channel,
                        config.audioFormat
                    )
                audioRecord = AudioRecord(
                    config.audioSource,
                    config.samplingRate,
                    config.channel,
                    config.audioFormat,
                    bufferSizeInBytes
                )
                file = File(config.filePath ?: recorderPath)
                outputStream = FileOutputStream(file)
                // The result is only logged; capture goes on whatever it is.
                val initResult = mMp3Encoder.initialize(config.samplingRate, 1, 128000)
                L.i(TAG, "mp3 init result: $initResult")
                L.i(TAG, "startRecord file: ${file?.absolutePath}, config:$config")
            }
            mTimeMillisBase = SystemClock.elapsedRealtime()
            audioRecord?.startRecording()
            // The state must be true before the write loop starts, because the loop runs only
            // while isRecording holds. This call blocks the single executor thread until a pause
            // or stop clears the flag, and holds captureLock until the loop has left.
            setRecorderState(true)
            synchronized(captureLock) {
                if (config.isRecordMp3) {
                    writeToMp3File(audioRecord!!, bufferSizeInBytes, outputStream!!)
                } else {
                    writeToFile(audioRecord!!, bufferSizeInBytes, outputStream!!)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Reopens the file for random access and writes, at offset 0, a header built from config and
     * the file's current length. Returns false only when no file was created.
     */
    @Throws(IOException::class)
    private fun writeWavHeader(): Boolean {
        val file = this.file ?: return false
        val randomAccessFile = randomAccessFile(file)
        randomAccessFile.seek(0)
        val wavHeader = WavHeader(config, file.length())
        val header = wavHeader.toBytes()
        randomAccessFile.write(header)
        randomAccessFile.close()
        return true
    }

    /**
     * The loop notices the cleared flag after its current read; recorder, stream and file stay
     * open for a resume.
     */
    override fun pauseRecording() {
        L.i(TAG, "pauseRecording")
        isPause = true
        setRecorderState(false)
    }

    /**
     * Acts only after a pause. stopRecording also sets isPause, so a resume after a stop finds
     * audioRecord null and startRecord creates a new recorder and file.
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    override fun resumeRecording() {
        L.i(TAG, "resumeRecording")
        if (isPause) {
            isPause = false
            executorService.submit {
                startRecord()
            }
        }
    }

    /**
     * Returns true once the start is queued; setup failures in startRecord are not reported back.
     * Resetting mRecorderTimeMillis makes progress start from zero.
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    override fun startRecording(context: Context): Boolean {
        AudioUtils.dispose(context, null)
        L.i(TAG, "startRecording")
        if (mAudioManager == null) {
            mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        mAudioManager?.requestAudioFocus(
            onAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        mRecorderTimeMillis = 0
        executorService.submit {
            startRecord()
        }
        return true
    }


    /**
     * Returns the finished file's path, or null when no file exists or flushing or closing throws.
     * For PCM the header is written after the stream is closed, so it sees the final length.
     */
    override fun stopRecording(): String? {
        L.i(TAG, "stopRecording")
        AudioUtils.choiceAudioModel(context)
        mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)
        // Clearing isRecording first ends the read loop on the executor thread; captureLock then
        // waits for the loop to leave before the recorder is stopped and released.
        pauseRecording()
        try {
            synchronized(captureLock) {
                audioRecord?.stop()
                audioRecord?.release()
                audioRecord = null
                outputStream?.flush()
                outputStream?.close()
                outputStream = null
            }
            if (!config.isRecordMp3) {
                val writeWavHeader = writeWavHeader()
                if (!writeWavHeader) {
                    return null
                }
            }
            return file?.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Blocks the executor thread, reading up to pullSizeInBytes per call until isRecording is
     * cleared. Reads returning either error code are skipped with neither callback nor write. Each
     * post rechecks the flag on the main thread, so a block read just before a pause is not
     * reported.
     */
    @Throws(IOException::class)
    fun writeToFile(audioRecord: AudioRecord, pullSizeInBytes: Int, outputStream: OutputStream) {
        val audioBlock = AudioBlock(ByteArray(pullSizeInBytes))
        var read: Int
        while (isRecording) {
            read = audioRecord.read(audioBlock.bytes, 0, pullSizeInBytes)
            if (AudioRecord.ERROR_INVALID_OPERATION != read && AudioRecord.ERROR_BAD_VALUE != read) {
                mainHandler.post {
                    if (isRecording) {
                        onAudioRecordListener?.onRecordingProgressUpdate(
                            mRecorderTimeMillis + (SystemClock.elapsedRealtime() - mTimeMillisBase),
                            audioBlock
                        )
                    }
                }
                outputStream.write(audioBlock.bytes)
            }
        }
    }

    /**
     * Same loop as writeToFile, but each block is MP3-encoded and written only when the encoder
     * returns a frame.
     */
    @Throws(IOException::class)
    fun writeToMp3File(audioRecord: AudioRecord, pullSizeInBytes: Int, outputStream: OutputStream) {
        val audioBlock = AudioBlock(ByteArray(pullSizeInBytes))
        var read: Int
        var lastTimeMillis = 0L
        while (isRecording) {
            read = audioRecord.read(audioBlock.bytes, 0, pullSizeInBytes)
            if (AudioRecord.ERROR_INVALID_OPERATION != read && AudioRecord.ERROR_BAD_VALUE != read) {
                mainHandler.post {
                    if (isRecording) {
                        val timeMillis = mRecorderTimeMillis + (SystemClock.elapsedRealtime() - mTimeMillisBase)
                        // progress updates are throttled to one per 100 ms
                        if (lastTimeMillis == 0L || timeMillis - lastTimeMillis >= 100) {
                            // lastTimeMillis changes only inside main-thread posts, so checks run
                            // in order. The first report passes since it starts at 0; after one at
                            // 1000, one at 1050 is dropped and one at 1100 passes.
                            lastTimeMillis = timeMillis
                            onAudioRecordListener?.onRecordingProgressUpdate(
                                timeMillis,
                                audioBlock
                            )
                        }
                    }
                }
                // Passes the count from this read, so the encoder is told how many bytes were
                // filled.
                val encodeFrame = mMp3Encoder.encodeFrame(audioBlock.bytes, read)
                if (encodeFrame != null) {
                    outputStream.write(encodeFrame)
                }
            }
        }
    }
}
