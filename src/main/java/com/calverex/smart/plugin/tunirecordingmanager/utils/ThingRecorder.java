/*
 * Captures 8 kHz mono 16-bit microphone audio with AudioRecord and hands fixed-size sample buffers
 * to a listener on a timer. resume starts the recorder and subscribes an RxJava interval whose
 * ticks are observed on one dedicated thread; each tick reads one buffer and passes it to the
 * listener. pause disposes that subscription and stops the recorder, and release also shuts the
 * thread down. The reqRecord flag and the recorder are guarded by the instance lock, which the
 * tick handler also takes, so a pause cannot interleave with a read.
 */
package com.calverex.smart.plugin.tunirecordingmanager.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThingRecorder implements ITYRecorder {

    @Nullable
    private AudioRecord mAudioRecord;
    private long mPeriod;
    private int minBufferSize;
    private boolean reqRecord;

    private Disposable mDisposable;
    private IRecordListener mRecordListener;
    /**
     * Single named thread; mScheduler wraps it so every tick handler runs on it, one after
     * another.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThingRecorderThread");
        }
    });
    private Scheduler mScheduler = Schedulers.from(mExecutor);

    public void setRecordListener(IRecordListener listener) {
        this.mRecordListener = listener;
    }

    public ThingRecorder() {
        // Default tick period of 35 ms.
        this(35 * 1);
    }

    public ThingRecorder(long period) {
        try {
            this.mPeriod = period;
            // 8000 Hz mono 16-bit PCM; the minimum buffer size sizes the AudioRecord and caps
            // each read buffer.
            minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void pause() {
        synchronized (this) {
            // Only acts while recording is requested, so repeated pause calls do nothing after the
            // first.
            if (reqRecord) {
                reqRecord = false;
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                if (mAudioRecord != null && AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
                    mAudioRecord.stop();
                }
            }
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            pause();
            if (mAudioRecord != null && AudioRecord.STATE_INITIALIZED == mAudioRecord.getRecordingState()) {
                mAudioRecord.release();
            }
            mExecutor.shutdown();
        }
    }

    public void removeRecordingListener() {
        this.mRecordListener = null;
    }

    @Override
    public void resume() {
        synchronized (this) {
            try {
                if (mAudioRecord != null
                        && AudioRecord.STATE_INITIALIZED == mAudioRecord.getRecordingState()) {
                    mAudioRecord.startRecording();
                }
            } catch (IllegalStateException inner) {
                inner.printStackTrace();
            }
            // Set even when startRecording threw, so ticks still fire but skip reading until the
            // recorder reports RECORDSTATE_RECORDING.
            reqRecord = true;
            mDisposable = Observable.interval(mPeriod, TimeUnit.MILLISECONDS)
                    .observeOn(this.mScheduler)
                    .subscribe(new Consumer<Long>() {
                        // The length is the smaller of half the minimum buffer, at two bytes per
                        // 16-bit sample, and the samples in one period. With the default 35 ms
                        // that is 8000 * 35 / 1000 = 280 samples, so a 1280-byte minimum gives
                        // min(640, 280) = 280.
                        short[] buffer = new short[(int) Math.min(minBufferSize / 2, 8000 * mPeriod / 1000)];

                        @Override
                        public void accept(Long aLong) throws Exception {
                            synchronized (ThingRecorder.this) {
                                if (reqRecord && mAudioRecord != null && AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()){
                                    // One array is reused for every tick, so the listener gets the
                                    // same buffer object each time and its contents are
                                    // overwritten by the next read.
                                    mAudioRecord.read(buffer,0,buffer.length);
                                    if (mRecordListener != null) {
                                        mRecordListener.onRecording(buffer);
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
