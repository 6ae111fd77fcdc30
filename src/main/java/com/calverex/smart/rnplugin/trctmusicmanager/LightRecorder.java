/*
 * Samples the microphone as 16-bit mono PCM at 8 kHz and turns each read into a colour for the
 * listener. resume starts the AudioRecord and a 35 ms interval whose ticks run on one dedicated
 * thread. Each tick reads samples, takes a decibel estimate from their squares, runs an in-place
 * FFT on the largest power-of-two prefix, and maps the summed output to a level and a colour row.
 * pause disposes the interval and stops recording. release also frees the AudioRecord on the
 * worker thread and shuts that thread down. reqRecord is shared by the calling thread and the
 * worker.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calverex.smart.android.common.utils.L;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class LightRecorder {

    public static final String TAG = "RecorderManager";

    static final int frequency = 8000;
    static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
    static final int audioEncodeing = AudioFormat.ENCODING_PCM_16BIT;
    public static final float pi = (float) (Math.PI);
    /**
     * One thread runs the reads, the FFT and the listener calls in order, and it also runs the
     * release task queued after them.
     */
    private ExecutorService observeOnExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "recorderThread");
        }
    });
    private Scheduler observeOnSchedule = Schedulers.from(observeOnExecutor);
    private AudioRecord audioRecord;
    private Disposable disposable;

    private int GAP = 4;
    private int minBufferSize;
    /**
     * Holds only the most recent buffer and also serves as the lock for each tick's processing.
     */
    private ArrayList<short[]> inBuf = new ArrayList<>();
    private ArrayList<int[]> outBuf = new ArrayList<>();
    private IMusicRgbListener rgbChangeListener;
    /**
     * The FFT size, recomputed on each tick as a power of two no larger than readSize.
     */
    private int length = 256;
    /**
     * Checked again on each tick, so a tick still queued after pause does no work.
     */
    private boolean reqRecord = false;

    public LightRecorder() {
        this(1);
    }

    /**
     * segmentNum only seeds minBufferSize and is overwritten once getMinBufferSize returns.
     */
    public LightRecorder(int segmentNum) {
        minBufferSize = segmentNum;
        try {
            minBufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncodeing);
            // For example, a minimum buffer of 640 bytes gives 640 / 128 = 5.
            GAP = minBufferSize > 128 ? minBufferSize / 128 : 1;
            // If anything here throws, audioRecord stays null and resume and pause skip the
            // recorder.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEncodeing, minBufferSize);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    public void init() {
        synchronized (this) {
            L.i(TAG, "Start to init record!");
        }
    }

    public void pause() {
        synchronized (this) {
            L.i(TAG, "Start to pause record!");
            // Acts only while recording was requested, so repeated calls do nothing.
            if (reqRecord) {
                reqRecord = false;
                if (null != disposable) {
                    disposable.dispose();
                }
                if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            }
        }
    }

    public void release() {
        synchronized (this) {
            L.i(TAG, "Start to release record!");
            // pause runs inside the same lock, which Java monitors allow because they are
            // reentrant.
            pause();
            final AudioRecord record = audioRecord;
            if (record != null && record.getState() == AudioRecord.STATE_INITIALIZED && !observeOnExecutor.isShutdown()) {
                // The release is queued on the worker thread, so it runs after any tick already
                // queued and never during a read.
                observeOnExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        record.release();
                    }
                });
            }
            observeOnExecutor.shutdown();
        }
    }

    public void removeRgbChangeListener() {
        rgbChangeListener = null;
    }

    public void resume() {
        synchronized (this) {
            L.i(TAG, "Start to resume record!");
            try {
                // Recording starts only from the stopped state; an IllegalStateException from
                // startRecording is logged and the polling still starts.
                if (null != audioRecord && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                    audioRecord.startRecording();
                }
            } catch (java.lang.IllegalStateException e) {
                L.i(TAG, e.getMessage());
            }
            reqRecord = true;
            // The old subscription is disposed first, so at most one interval drives the recorder.
            if (null != disposable) {
                disposable.dispose();
            }
            // interval emits on RxJava's computation scheduler; observeOn moves each tick onto
            // recorderThread.
            disposable = Observable.interval(35, TimeUnit.MILLISECONDS).observeOn(observeOnSchedule).subscribe(new Consumer<Long>() {
                // Allocated once per subscription and reused across ticks; Math.max guards against
                // the negative error codes that getMinBufferSize can return.
                short buffer[] = new short[Math.max(minBufferSize, 0)];

                @Override
                public void accept(Long aLong) throws Exception {
                    if (reqRecord && audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        // Reads one eighth of the minimum buffer size, so 640 gives at most 80
                        // samples.
                        int readSize = audioRecord.read(buffer, 0, Math.max(minBufferSize / 8, 0));
                        L.i(TAG, "buffer == " + buffer.length + "， readLen == " + readSize);
                        synchronized (inBuf) {
                            long begin = System.currentTimeMillis();
                            long sum = 0L;
                            for (short b : buffer) {
                                sum += (b * b);
                            }
                            // This is 10·log10 of the mean square: a sum of 8,000,000 over 80
                            // samples gives 10·log10(100000) = 50.
                            int decibel = sum == 0 || readSize == 0 ? 0 : (int) (Math.log10((double) sum / readSize) * 10);
                            L.d(TAG, "Sum of squares: " + sum + "Decibel value: " + decibel);
                            long gotDb = System.currentTimeMillis();
                            L.i(TAG, "Db acquisition time（ms）：" + (gotDb - begin));
                            inBuf.clear();
                            inBuf.add(buffer);
                            // 80 samples give an FFT of 64 points; a read of 0 or less gives 0
                            // points, and the FFT then returns at once.
                            LightRecorder.this.length = up2int(readSize);
                            short data[] = new short[LightRecorder.this.length];
                            System.arraycopy(buffer, 0, data, 0, LightRecorder.this.length);
                            Complex[] fftArray = new Complex[LightRecorder.this.length];
                            int[] ret = new int[LightRecorder.this.length];
                            for (int i = 0; i < LightRecorder.this.length; i++) {
                                fftArray[i] = new Complex(data[i]);
                            }
                            fft(fftArray, LightRecorder.this.length);
                            for (int i = 0; i < LightRecorder.this.length; i++) {
                                // The transformed values are reduced to ints, and their total sets
                                // the level.
                                ret[i] = (int) fftArray[i].getIntValue();
                            }

                            int musicData = MusicUtils.parseMusicData(ret);
                            // -1 marks an all-zero sum; it is clamped to 0 so that getColor gets a
                            // valid index.
                            if (musicData < 0) {
                                musicData = 0;
                            }
                            L.i(TAG, "Fourier takes time（ms）：" + (System.currentTimeMillis() - gotDb));
                            L.e(TAG, "LightRecorder musicData ==" + musicData);

                            int[] rgb = MusicUtils.getColor(musicData);
                            // A local copy, so removeRgbChangeListener on another thread cannot
                            // clear it between the null check and the call.
                            IMusicRgbListener listener = rgbChangeListener;
                            if (null != listener) {
                                listener.onMusicRgbChange(rgb[0], rgb[1], rgb[2], rgb[3], rgb[4], decibel, musicData / 10);
                            }
                        }
                    }
                }
            });

        }
    }

    public void setRgbChangeListener(IMusicRgbListener listener) {
        this.rgbChangeListener = listener;
    }

    /**
     * An in-place iterative radix-2 transform: a bit-reversal reordering, then log2(length) stages
     * of butterflies.
     */
    public void fft(Complex mComplex[], int length) {
        Complex temp = new Complex();
        Complex Wn = new Complex();
        int i, j, k, m, L, K, B, p, Nq;
        double Pn;
        // length must be a power of two; below 2 there is nothing to transform.
        if (length < 2) {
            return;
        }
        // m counts the halvings down to 1: 64 gives 32, 16, 8, 4, 2, 1, so m = 6.
        Nq = (length / 2);
        m = 1;
        p = length;
        while (true) {
            p = (p / 2);
            if (p == 1) break;
            m++;
        }
        // j is a bit-reversed counter; for length 8, i = 1 swaps with j = 4 and i = 3 swaps with j
        // = 6.
        j = Nq;
        for (i = 1; i <= length - 2; i++) {
            if (i < j) {
                temp = mComplex[j];
                mComplex[j] = mComplex[i];
                mComplex[i] = temp;
            }
            k = Nq;
            while (j >= k) {
                j = j - k;
                k = k / 2;
            }
            j = j + k;
        }
        // In stage L, butterflies span B = 2^(L-1) and groups are K = 2B wide: 1/2, then 2/4, then
        // 4/8 for length 8.
        for (L = 1; L <= m; L++) {
            B = 1;
            p = L - 1;
            while (p > 0) {
                B = B * 2;
                p--;
            }
            K = B * 2;
            for (j = 0; j < B; j++) {
                //计算加权系数
                Pn = 2.0f * pi / K * j;
                Wn.real = (Math.cos(Pn));
                Wn.image = (Math.sin(Pn) * (-1));
                for (k = j; k < length; k = k + K) {
                    Complex temp1 = mComplex[k + B].cc(Wn);
                    mComplex[k + B] = mComplex[k].cut(temp1);
                    mComplex[k] = mComplex[k].sum(temp1);
                }
            }
        }

    }

    /**
     * Returns the largest power of two that is ≤ iint: 80 → 64, 64 → 64, 0 → 0.
     */
    private int up2int(int iint) {
        int num = 1;
        while (num <= iint) {
            num = num << 1;
        }
        return num >> 1;
    }
}
