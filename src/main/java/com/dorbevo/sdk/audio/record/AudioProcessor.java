/*
 * Runs a read loop on its own thread that pulls fixed-size chunks from an already recording
 * AudioRecord and passes them to a listener. Three volatile flags written from other threads steer
 * the loop: stop ends it, pause parks it, and mute zeroes the data before delivery.
 */
package com.dorbevo.sdk.audio.record;

import android.media.AudioRecord;

import java.util.Arrays;

class AudioProcessor extends Thread {
    private volatile boolean mStopFlag;
    private volatile boolean mPauseFlag;
    private volatile boolean mMute;
    private OnAudioRecordDataListener mDataListener;
    private AudioRecord mAudioRecord;
    private int mRecordBufferSize;
    private byte[] mRecordBuffer;

    public AudioProcessor(AudioRecord audioRecord, OnAudioRecordDataListener dataListener, int recordBufferSize) {
        mRecordBufferSize = recordBufferSize;
        mDataListener = dataListener;
        mRecordBuffer = new byte[mRecordBufferSize];
        mAudioRecord = audioRecord;
    }

    /**
     * True from construction until stopProcess, whether or not the thread has been started.
     */
    public boolean isRunning() {
        return !mStopFlag;
    }

    public void pauseProcess(boolean flag) {
        mPauseFlag = flag;
    }

    @Override
    public void run() {
        while (!mStopFlag) {
            // While paused the thread checks its flags once a second, so resuming or stopping can
            // take up to a second to show.
            while (mPauseFlag && !mStopFlag) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            int readLength = mAudioRecord.read(mRecordBuffer, 0, mRecordBufferSize);
            // Zero or negative results, which AudioRecord uses for errors, deliver nothing.
            if (readLength > 0) {
                if (mMute) {
                    Arrays.fill(mRecordBuffer, (byte) 0);
                }
                if (mDataListener != null) {
                    // The same buffer array is handed over on every full read and is overwritten by the
                    // next read, so the listener must copy anything it keeps.
                    mDataListener.onAudioData(readLength == mRecordBufferSize
                            ? mRecordBuffer : Arrays.copyOf(mRecordBuffer, readLength));
                }
            }
        }
    }

    public void setMute(boolean flag) {
        mMute = flag;
    }

    public void stopProcess() {
        mStopFlag = true;
    }
}
