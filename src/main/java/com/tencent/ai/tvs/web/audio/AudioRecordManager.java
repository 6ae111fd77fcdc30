/*
 * A single shared recorder captures 16 kHz mono 16-bit PCM from the microphone. startRecord opens
 * an AudioRecord and starts a thread that appends each chunk to an in-memory buffer while the
 * recording flag is set; stopRecord clears the flag, releases the recorder and answers the
 * buffered bytes. The public methods lock the instance, and the buffer has its own lock.
 */
package com.tencent.ai.tvs.web.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

/**
 * Records the microphone for a voice web page (16 kHz mono 16-bit PCM) and hands the recording
 * back when stopped.
 */
public final class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private static final int SAMPLE_RATE = 16000;

    private AudioRecord record;
    private Thread reader;
    private ByteArrayOutputStream buffer;
    private volatile boolean recording;

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /** Starts recording; false when the microphone cannot be opened. */
    @SuppressWarnings("MissingPermission")
    public synchronized boolean startRecord() {
        // Releasing first means a second start ends the earlier recording and drops its data.
        releaseRecord();
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize answers a negative error code for an unsupported format; the fallback
        // of 16000 bytes holds half a second of 16-bit mono audio at 16 kHz.
        if (size <= 0) {
            size = SAMPLE_RATE;
        }
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                record = null;
                return false;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            record = null;
            return false;
        }
        buffer = new ByteArrayOutputStream();
        recording = true;
        // Locals pin this recording's recorder and buffer, so the thread never reads fields that a
        // later start replaces.
        final AudioRecord r = record;
        final ByteArrayOutputStream out = buffer;
        final byte[] chunk = new byte[size];
        reader = new Thread(() -> {
            while (recording) {
                int n = r.read(chunk, 0, chunk.length);
                if (n > 0) {
                    synchronized (out) {
                        out.write(chunk, 0, n);
                    }
                } else if (n < 0) {
                    // A negative count is an error code and ends the thread; zero just reads
                    // again.
                    break;
                }
            }
        }, "tvs-audio-record");
        reader.start();
        return true;
    }

    /** Stops recording and answers what was recorded (null when nothing was recording). */
    public synchronized byte[] stopRecord() {
        if (record == null) {
            return null;
        }
        ByteArrayOutputStream out = buffer;
        // The buffer is taken before releasing, and release stops the reader (waiting up to 500
        // ms) before the copy is made.
        releaseRecord();
        synchronized (out) {
            return out.toByteArray();
        }
    }

    public synchronized void releaseRecord() {
        recording = false;
        if (reader != null) {
            try {
                // Waits at most 500 ms; on interrupt the calling thread's interrupt flag is set
                // again.
                reader.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            reader = null;
        }
        if (record != null) {
            try {
                // stop throws IllegalStateException when the recorder never started, which is
                // ignored so release still runs.
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
            record = null;
        }
    }
}
