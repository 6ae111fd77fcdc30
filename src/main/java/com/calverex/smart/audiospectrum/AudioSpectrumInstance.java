/*
 * Links a MediaPlayer to an Android Visualizer and forwards FFT capture bytes to a listener, along
 * with player error and completion events. An instance built from a path creates a looping player,
 * starts it and attaches an enabled Visualizer at once. An instance wrapping a given player only
 * hooks that player's error and completion events, and its Visualizer is built later by
 * pausedVisualizer. play, pause, resume and stop drive the player and switch the Visualizer on or
 * off to match. The spectrum listener is a static field, so setListener and either teardown method
 * change it for every instance.
 */
package com.calverex.smart.audiospectrum;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.calverex.smart.audiospectrum.api.OnAudioPlayCompletion;
import com.calverex.smart.audiospectrum.api.OnAudioPlayFailing;
import com.calverex.smart.audiospectrum.api.OnAudioSpectrumData;
import com.calverex.smart.audiospectrum.utils.TunnelPlayerWorkaround;

import java.io.IOException;

public class AudioSpectrumInstance implements IAudioSpectrumInstance {

    private static final String TAG = "AudioSpectrumInstance";

    @Nullable
    private Visualizer mVisualizer;

    @Nullable
    private MediaPlayer mPlayer;

    /**
     * Extra player from TunnelPlayerWorkaround, made only when that helper reports tunnel decode
     * enabled; both teardown paths stop and release it.
     */
    @Nullable
    private MediaPlayer mSilentPlayer;

    private final Context mContext;

    @Nullable
    private Uri mAudioUri;

    private String mAudioPath;

    /**
     * Read inside the capture callbacks and the executor task; volatile makes a value written by
     * setListener visible to those other threads.
     */
    @Nullable
    private static volatile OnAudioSpectrumData mOnAudioSpectrumData;

    @Nullable
    private OnAudioPlayFailing mOnAudioPlayFailing;

    @Nullable
    private OnAudioPlayCompletion mOnAudioPlayCompletion;

    /**
     * Keeps the caller's player as it is and attaches no Visualizer; pausedVisualizer builds one
     * later, once a spectrum listener is set.
     */
    public AudioSpectrumInstance(Context context, @Nullable MediaPlayer player) {
        mContext = context;
        initTunnelPlayerWorkaround();
        mPlayer = player;
        if (mPlayer != null) {
            // Returning false when no failure callback is set lets MediaPlayer go on to call the
            // completion listener, as the MediaPlayer error contract defines.
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                L.e(TAG, "player onError, what: " + what + ", extra: " + extra);
                return mOnAudioPlayFailing != null ? mOnAudioPlayFailing.onError(what, extra) : false;
            });
            mPlayer.setOnCompletionListener(mp -> {
                if (mOnAudioPlayCompletion != null) {
                    mOnAudioPlayCompletion.onCompletion();
                }
            });
        }
    }

    /**
     * The string is parsed as a Uri for MediaPlayer.create; init then builds the player, starts it
     * and attaches the Visualizer.
     */
    public AudioSpectrumInstance(Context context, @NonNull String audioPath) {
        mContext = context;
        mAudioPath = audioPath;
        if (audioPath != null) {
            mAudioUri = Uri.parse(audioPath);
        }
        initTunnelPlayerWorkaround();
        init();
    }

    /**
     * Releases the Visualizer only when a player exists, and then clears mVisualizer.
     */
    private void cleanup() {
        if (mPlayer != null) {
            if (mVisualizer != null) {
                mVisualizer.release();
                mVisualizer = null;
            }
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        // The silent player is released even when mPlayer is already null.
        if (mSilentPlayer != null) {
            mSilentPlayer.stop();
            mSilentPlayer.release();
            mSilentPlayer = null;
        }
        mOnAudioPlayFailing = null;
        mOnAudioSpectrumData = null;
        mOnAudioPlayCompletion = null;
    }

    /**
     * Called only from the path constructor, where mPlayer is still null, so the player is always
     * created here and starts playing before the Visualizer is attached.
     */
    private void init() {
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(mContext, mAudioUri);
            mPlayer.setLooping(true);
            mPlayer.start();

        }
        if (mPlayer == null) {
            throw new NullPointerException("Cannot link to null MediaPlayer");
        }
        try {
            mVisualizer = new Visualizer(mPlayer.getAudioSessionId());
            // Visualizer only accepts a new capture size while disabled, so it is switched off
            // first.
            if (mVisualizer.getEnabled()) {
                mVisualizer.setEnabled(false);
            }
            // Index 1 of the range is the largest capture size the device allows.
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                }

                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    if (mOnAudioSpectrumData != null) {
                        mOnAudioSpectrumData.onFftDataCapture(bytes);
                    }
                }

            };

            // Both waveform and FFT capture are requested at the highest rate, but only the FFT
            // callback forwards anything.
            mVisualizer.setDataCaptureListener(captureListener, Visualizer.getMaxCaptureRate(), true, true);
            mVisualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            mVisualizer.setEnabled(true);
        } catch (RuntimeException e) {
            L.e(TAG, e.getMessage(), e);
        }
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            L.e(TAG, "player onInfo, what: " + what + ", extra: " + extra);
            return false;
        });

        mPlayer.setOnErrorListener((mp, what, extra) -> {
            L.e(TAG, "player onError, what: " + what + ", extra: " + extra);
            return mOnAudioPlayFailing != null ? mOnAudioPlayFailing.onError(what, extra) : false;
        });

        // Turning the Visualizer off here stops captures once playback ends; play or resume turns
        // it back on.
        mPlayer.setOnCompletionListener(mp -> {
            L.e(TAG, "player OnCompletion");

            if (mOnAudioPlayCompletion != null) {
                mOnAudioPlayCompletion.onCompletion();
            }
            try {
                if (mVisualizer != null && mVisualizer.getEnabled()) {
                    final int status = mVisualizer.setEnabled(false);
                    if (status != Visualizer.SUCCESS) {
                        L.e(TAG, "disable visualizer failed when OnCompletion.");
                    }
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        });

    }

    private void initTunnelPlayerWorkaround() {
        if (TunnelPlayerWorkaround.isTunnelDecodeEnabled(mContext)) {
            mSilentPlayer = TunnelPlayerWorkaround.createSilentMediaPlayer(mContext);
        }
    }

    /**
     * Latest FFT buffer from the lazily built Visualizer. The executor task reads it only after
     * its 100 ms sleep, so it forwards whatever buffer is newest at that moment, not the one that
     * queued it.
     */
    private volatile byte[] tempBytes;

    /**
     * Builds the Visualizer but leaves it disabled; pausedVisualizer enables it. If a Visualizer
     * already exists, for example the one from init, it is kept as it is.
     */
    private void initVisualizer() {
        try {
            // This exception falls inside the RuntimeException catch below, so it is only logged
            // and not thrown to the caller.
            if (mPlayer == null) {
                throw new NullPointerException("Cannot link to null MediaPlayer");
            }
            if (mVisualizer != null) {
                return;
            }
            mVisualizer = new Visualizer(mPlayer.getAudioSessionId());
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (tempBytes != null) {
                        try {
                            L.e(TAG, "before:--->>>" + System.currentTimeMillis());
                            // Each queued run waits 100 ms before delivering, so the listener gets
                            // a buffer no sooner than that after the capture that queued the run.
                            Thread.sleep(100);
                            L.e(TAG, "after:--->>>" + System.currentTimeMillis());
                            if (mOnAudioSpectrumData != null) {
                                mOnAudioSpectrumData.onFftDataCapture(tempBytes);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };


            if (mVisualizer.getEnabled()) {
                mVisualizer.setEnabled(false);
            }
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                }

                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    if (mOnAudioSpectrumData != null) {
                        // A buffer is stored and a task queued only while a spectrum listener is
                        // set.
                        tempBytes = bytes;
                        ThingExecutor.getInstance().executeSingleThread(runnable);
                    }
                }

            };

            mVisualizer.setDataCaptureListener(captureListener, Visualizer.getMaxCaptureRate(), true, true);
            mVisualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
        } catch (RuntimeException e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    @Nullable
    public Visualizer getAudioVisualizer() {
        // Null for a wrapped player until pausedVisualizer runs, after a failed setup, and after
        // teardown.
        return mVisualizer;
    }

    @Override
    @Nullable
    public MediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    @Override
    public String getPath() {
        return mAudioPath;
    }

    @Override
    public void onDestroyVisualizer() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        if (mVisualizer != null) {
            try {
                if (mVisualizer.getEnabled()) {
                    final int status = mVisualizer.setEnabled(false);
                    if (status != Visualizer.SUCCESS) {
                        L.e(TAG, "disable visualizer failed when OnCompletion.");
                    }
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
            mVisualizer.release();
            mVisualizer = null;
        }

        if (mSilentPlayer != null) {
            mSilentPlayer.stop();
            mSilentPlayer.release();
            mSilentPlayer = null;
        }

        mOnAudioPlayFailing = null;
        mOnAudioSpectrumData = null;
        mOnAudioPlayCompletion = null;
    }

    @Override
    public void pause() throws IllegalAccessException {
        // Calling this when the player is not playing returns at once and leaves the Visualizer as
        // it is.
        if (mPlayer == null) {
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        }
        if (!mPlayer.isPlaying()) {
            return;
        }
        mPlayer.pause();

        try {
            if (mVisualizer != null && mVisualizer.getEnabled()) {
                final int status = mVisualizer.setEnabled(false);
                if (status != Visualizer.SUCCESS) {
                    L.e(TAG, "disable visualizer failed when pause().");
                }
            }
        } catch (IllegalStateException e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void pausedVisualizer(boolean paused) {
        // Does nothing without both a player and a spectrum listener. Otherwise it builds the
        // Visualizer if needed, then sets it enabled to the opposite of paused, so passing false
        // starts captures.
        if (mPlayer != null && mOnAudioSpectrumData != null) {
            initVisualizer();
            try {
                if (mVisualizer != null) {
                    final int status = mVisualizer.setEnabled(!paused);
                    if (status != Visualizer.SUCCESS) {
                        L.e(TAG, "disable visualizer failed when stop().");
                    }
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public void play() throws IllegalAccessException {
        if (mPlayer == null) {
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        }
        // Unlike resume, start is always called. stop prepares the player again, so start is
        // valid here after stop.
        mPlayer.start();

        try {
            // Enabling only a disabled Visualizer avoids a redundant call; a status other than
            // SUCCESS is logged and otherwise ignored.
            if (mVisualizer != null && !mVisualizer.getEnabled()) {
                final int status = mVisualizer.setEnabled(true);
                if (status != Visualizer.SUCCESS) {
                    L.e(TAG, "enable visualizer failed when play().");
                }
            }
        } catch (IllegalStateException e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void release() {
        // Unlike onDestroyVisualizer, this releases the Visualizer without disabling it first.
        cleanup();
    }

    @Override
    public void resume() throws IllegalStateException, IllegalAccessException {
        if (mPlayer == null) {
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        }
        // Returning early when already playing also leaves the Visualizer state untouched.
        if (mPlayer.isPlaying()) {
            return;
        }
        mPlayer.start();
        try {
            if (mVisualizer != null && !mVisualizer.getEnabled()) {
                final int status = mVisualizer.setEnabled(true);
                if (status != Visualizer.SUCCESS) {
                    L.e(TAG, "enable visualizer failed when resume().");
                }
            }
        } catch (IllegalStateException e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void setListener(OnAudioSpectrumData onAudioSpectrumData,
                            OnAudioPlayFailing onAudioPlayFailing,
                            OnAudioPlayCompletion onAudioPlayCompletion) {
        // Written through the class, since the field is static: a later call on any instance
        // replaces the listener that all instances forward to.
        AudioSpectrumInstance.mOnAudioSpectrumData = onAudioSpectrumData;
        this.mOnAudioPlayFailing = onAudioPlayFailing;
        this.mOnAudioPlayCompletion = onAudioPlayCompletion;
    }

    @Override
    public void stop() throws IllegalAccessException {
        if (mPlayer == null) {
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        }
        mPlayer.stop();
        try {
            // prepare returns the stopped player to the Prepared state, so a later play can start
            // it again; if prepare fails, the error is logged and the player stays stopped.
            mPlayer.prepare();
        } catch (IOException | IllegalStateException e) {
            L.e(TAG, e.getMessage(), e);
        }
        try {
            if (mVisualizer != null && mVisualizer.getEnabled()) {
                final int status = mVisualizer.setEnabled(false);
                if (status != Visualizer.SUCCESS) {
                    L.e(TAG, "disable visualizer failed when stop().");
                }
            }
        } catch (IllegalStateException e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

}
