/*
 * Captures mono 16-bit PCM from the voice-communication microphone source and hands it to a
 * listener through a background AudioProcessor thread. One shared instance owns both the
 * AudioRecord and the processor: start builds and starts the recorder and then the thread, pause
 * and resume stop and restart the recorder while flagging the thread, and stop ends the thread and
 * releases the recorder. mute only reaches a processor that already exists, and each successful
 * start turns mute off.
 */
package com.dorbevo.sdk.audio.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.util.PhoneUtil;

public class AudioCaptureService {
    private static final String TAG = "AudioCaptureService";
    private static AudioCaptureService service = new AudioCaptureService();
    private AudioRecord mAudioRecord;
    private AudioProcessor mAudioProcessor;

    private AudioCaptureService() {
    }

    public static AudioCaptureService getInstance() {
        return service;
    }

    private int getValidSampleRates() {
        int[] rates={8000, 11025, 16000, 22050, 44100};
        for (int nRates = 0; nRates < rates.length; nRates++) {
            int rate = rates[nRates];
            int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize > 0) {
                return rate;
            }
        }
        return 8000;
    }

    /**
     * getMinBufferSize returns a negative error code for a rate the device cannot record at, so
     * any positive size counts as supported.
     */
    private boolean isValidSampleRate(int rate) {
        int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        return bufferSize > 0;
    }

    /**
     * Turns false after stop even though the processor object is kept, because stopProcess sets
     * its stop flag.
     */
    public boolean isRecord() {
        return mAudioProcessor != null && mAudioProcessor.isRunning();
    }

    public void mute(boolean flag) {
        if (mAudioProcessor != null) {
            mAudioProcessor.setMute(flag);
        }
    }

    public void pause() {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
        }
        if (mAudioProcessor != null) {
            mAudioProcessor.pauseProcess(true);
        }
    }

    /**
     * Recording restarts before the thread is unpaused, so the thread's next read has a running
     * source.
     */
    public void resume() {
        if (mAudioRecord != null) {
            mAudioRecord.startRecording();
        }
        if (mAudioProcessor != null) {
            mAudioProcessor.pauseProcess(false);
        }
    }

    public void start(int sampleRate, OnAudioRecordDataListener dataListener) {
        // A second start while capture runs is ignored, keeping the existing recorder, thread and
        // listener.
        if (mAudioProcessor != null && mAudioProcessor.isRunning()) {
            return;
        }
        if (!isValidSampleRate(sampleRate)) {
            NLog.e(TAG, "invalid simple rate " + sampleRate);
            return;
        }
        if (PhoneUtil.isOnePlus7Android10() || PhoneUtil.isPixel3XL()) {
            NLog.e(TAG, "current device is one plus android 10");
        }
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Example: a platform minimum of 1280 bytes gives a 2048-byte buffer, while 4096 is kept
        // as is; the same size becomes the processor's read chunk.
        final int recodeBufferSize = Math.max(2048, bufferSize);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, recodeBufferSize);
        // If startRecording fails, the recorder is released and no processor is started.
        try {
            mAudioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            NLog.e(TAG, "start recording failed");
            mAudioRecord.release();
            mAudioRecord = null;
            return;
        }
        mAudioProcessor = new AudioProcessor(mAudioRecord, dataListener, recodeBufferSize);
        mAudioProcessor.start();
        mAudioProcessor.setMute(false);
    }

    /**
     * stopProcess only sets a flag, so the thread leaves its loop after the current pass rather
     * than at once.
     */
    public void stop() {
        if (mAudioProcessor != null) {
            mAudioProcessor.stopProcess();
        }

        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
