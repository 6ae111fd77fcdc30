/*
 * Records encoded H.264 video, plus AAC audio when the parameters ask for it, into an MPEG-4 file
 * through Android's MediaMuxer. Callers push raw frames with writeVideo or writeAudio, which queue
 * them. Pool threads drain each queue into an encoder worker. Encoded output comes back through
 * addTrack and pumpStream, which write it into the muxer. The order is start, then writes, then
 * stop, then release; stop halts the pipeline but only release finishes the file.
 */
package com.dorbevo.sdk.mp4.muxer;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.mp4.bean.MP4Parameters;
import com.dorbevo.sdk.mp4.encode.AACEncodeWorker;
import com.dorbevo.sdk.mp4.encode.H264EncodeWorker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class MP4Muxer {

    private static final String TAG = "MP4Muxer";
    private H264EncodeWorker h264EncodeWorker;
    private AACEncodeWorker aacEncodeWorker;
    /**
     * Set from the parameters in start; decides whether checkStart, pumpStream and release wait
     * for an audio track besides the video one.
     */
    private boolean haveAudio;
    private int index = 0;
    private String filePath;
    private MediaMuxer mMuxer;
    /**
     * Volatile because the pool threads read it in their loops while stop clears it from the
     * calling thread.
     */
    private volatile boolean mIsRunning;
    /**
     * Holds -1 until addTrack stores the muxer's index, and release puts it back to -1; pumpStream
     * and release check these indices before touching the muxer.
     */
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;
    /**
     * Wall-clock time at which the muxer was started; release uses it to measure the recording's
     * length.
     */
    private long mBeginMillis;
    private ReentrantLock encodeVidLock = new ReentrantLock();
    private ReentrantLock encodeAudLock = new ReentrantLock();
    private EncodeVidRunnable encodeVidRunnable;
    private EncodeAudRunnable encodeAudRunnable;
    private ExecutorService encodeVidService;
    private ExecutorService encodeAudService;
    /**
     * Counts every writeVideo call, including frames dropped because recording is not running or
     * the queue is full.
     */
    private volatile int totalCount = 0;
    /**
     * Each queue holds at most 128 frames; once full, the write methods return -1 and drop the
     * frame instead of blocking the producer.
     */
    private ArrayBlockingQueue<VideoFrame> videoFramesQueue = new ArrayBlockingQueue<>(128);
    private ArrayBlockingQueue<AudioFrame> audioFramesQueue = new ArrayBlockingQueue<>(128);
    // 1 = running, 2 = stopped
    private volatile int recState = 2;
    /**
     * JPEG bytes set by converYuvToJPG and returned as is by getThumbnail; null until that runs.
     */
    private byte[] thumbnail = null;
    public static class VideoFrame {
        public byte[] data;
        public long pts;
        public long dur;

        public VideoFrame(byte[] data, long pts, long dur) {
            this.data = data;
            this.pts = pts;
            this.dur = dur;
        }
    }

    public static class AudioFrame {
        public byte[] data;
        public long pts;
        public long dur;

        public AudioFrame(byte[] data, long pts, long dur) {
            this.data = data;
            this.pts = pts;
            this.dur = dur;
        }
    }

    /**
     * Shared by all instances, so the counter keeps rising across muxers, naming threads
     * "MP4Muxer#0", "MP4Muxer#1" and so on.
     */
    private static ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private AtomicInteger threadCount = new AtomicInteger();
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MP4Muxer" + '#' + this.threadCount.getAndIncrement());
        }
    };

    /**
     * If MediaMuxer creation throws IOException, the trace is printed and mMuxer stays null, so
     * addTrack, pumpStream and release later log and return.
     */
    public MP4Muxer(String ph) {
        this.filePath = ph;
        try {
            mMuxer = new MediaMuxer(ph, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The muxer may be started only after every track is added, so this starts it only when the
     * required set is complete: video alone, or video and audio when haveAudio is true.
     */
    private void checkStart() {
        if (haveAudio) {
            if (mAudioTrackIndex != -1 && mVideoTrackIndex != -1) {
                mMuxer.start();
                mBeginMillis = System.currentTimeMillis();
            }
        } else {
            if (mVideoTrackIndex != -1) {
                mMuxer.start();
                mBeginMillis = System.currentTimeMillis();
            }
        }

    }

    /**
     * Compresses a YUV frame to a JPEG at quality 50, using the video worker's frame size and
     * falling back to 1920 by 1080 when either dimension is -1.
     */
    private void converYuvToJPG(byte[] resultByte) {
        NLog.e("TAG", "------------->>111");
        int yuvWidth = h264EncodeWorker.yuvWidth();
        if (yuvWidth == -1) {
            yuvWidth = 1920;
        }
        int yuvHeight = h264EncodeWorker.yuvHeight();
        if (yuvHeight == -1) {
            yuvHeight = 1080;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        YuvImage yuvImage = new YuvImage(resultByte, ImageFormat.YUV_420_888, yuvWidth, yuvHeight, null);
        Rect rect = new Rect(0, 0, yuvWidth, yuvHeight);
        try {
            yuvImage.compressToJpeg(rect, 50, baos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Done in finally so that thumbnail gets whatever bytes were written even if
                // compression threw, which may be an empty array.
                thumbnail = baos.toByteArray();
                baos.flush();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NLog.e("TAG", "------------->>222");
    }

    /**
     * Runs on a single pool thread, feeding queued frames to the H.264 worker until stop clears
     * the running flag.
     */
    public class EncodeVidRunnable implements Runnable {

        @Override
        public void run() {
            while (isRunning()) {
                try {
                    if (videoFramesQueue != null) {
                        // The 5 ms timed poll stops an empty queue from blocking the loop, so it
                        // sees the running flag drop within about 5 ms.
                        VideoFrame frame = videoFramesQueue.poll(5, TimeUnit.MILLISECONDS);
                        if (frame != null) {
                            if (frame.data != null) {
                                h264EncodeWorker.encoderData(frame.data, frame.pts, frame.dur);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public class EncodeAudRunnable implements Runnable {

        @Override
        public void run() {
            while (isRunning()) {
                try {
                    if (audioFramesQueue != null) {
                        AudioFrame frame = audioFramesQueue.poll(5, TimeUnit.MILLISECONDS);
                        if (frame != null) {
                            if (frame.data != null) {
                                aacEncodeWorker.encoderData(frame.data, frame.pts, frame.dur);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Clears the queue and nulls the field, so later writeVideo calls return 0 at once and the
     * loop skips its poll.
     */
    private void flushVidQueue(){
        if(videoFramesQueue != null) {
            videoFramesQueue.clear();
            videoFramesQueue = null;
        }
    }

    private void flushAudQueue(){
        if(audioFramesQueue != null) {
            audioFramesQueue.clear();
            audioFramesQueue = null;
        }
    }

    /**
     * Synchronized with pumpStream and release, so every muxer call runs under the same object
     * lock.
     */
    synchronized public void addTrack(MediaFormat mf, boolean isVideo) {   // 添加一路track
        if (mMuxer == null) {
            NLog.e(TAG, "add track failed, muxer is null");
            return;
        }
        // A full set of two tracks is final; extra calls are logged and ignored instead of being
        // passed to the muxer.
        if (mAudioTrackIndex != -1 && mVideoTrackIndex != -1) {
            NLog.e(TAG, "add track failed, already add all tracks");
            return;
        }
        // MediaMuxer returns the new track's index, and pumpStream later uses it to route samples
        // to that track.
        int addTrackIndex = mMuxer.addTrack(mf);
        NLog.e(TAG, String.format("add track %s track %s",isVideo ? "video" : "audio", addTrackIndex));
        if (isVideo) {
            mVideoTrackIndex = addTrackIndex;
            checkStart();
        } else {
            mAudioTrackIndex = addTrackIndex;
            checkStart();
        }
    }

    public int getRecState(){
        return recState;
    }

    public byte[] getThumbnail(){
        return thumbnail;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public synchronized void pumpStream(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo, boolean isVideo) {

        // Samples cannot be written until every required track exists, since the muxer only starts
        // in checkStart once they do.
        if ((haveAudio && mAudioTrackIndex == -1) || mVideoTrackIndex == -1) {
            NLog.e(TAG, "put stream failed, track index exception aud:" + mAudioTrackIndex + " vid:" + mVideoTrackIndex);
            return;
        }
        if (mMuxer == null) {
            NLog.e(TAG, "put stream failed, muxer is null");
            return;
        }

        // adjust the ByteBuffer values to match BufferInfo
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // codec config buffers are not written to the muxer
        } else if (bufferInfo.size != 0) {
            // Narrows the buffer to the valid bytes the codec reported; e.g. offset 0 and size
            // 4096 give position 0 and limit 4096. Codec config buffers are skipped above because
            // the track format given to addTrack carries that data.
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
            try {
                mMuxer.writeSampleData(isVideo ? mVideoTrackIndex : mAudioTrackIndex, outputBuffer, bufferInfo);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // End of stream is only logged; finishing the file is left to release.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            NLog.e(TAG, "BUFFER_FLAG_END_OF_STREAM received");
        }
    }

    synchronized public void release() {   // 结束文件的生成
        // Returns early, only releasing the muxer, if the needed tracks never arrived. In that
        // case the output file is left unfinished.
        if ((haveAudio && mAudioTrackIndex == -1) || mVideoTrackIndex == -1) {
            NLog.e(TAG, "release failed, track index exception aud:" + mAudioTrackIndex + " vid:" + mVideoTrackIndex);
            if (mMuxer != null) {
                try {
                    mMuxer.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMuxer = null;
            }
            return;
        }
        if (mMuxer == null) {
            NLog.e(TAG, "release failed, muxer is null");
            return;
        }
        // MediaMuxer.stop writes out the file, and release runs in finally so the muxer's
        // resources are freed even if stop throws.
        try {
            mMuxer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            mMuxer.release();
        }
        // delete file shorter than 1.5 seconds
        if (System.currentTimeMillis() - mBeginMillis <= 1500) {
            // The path is filePath, a hyphen, index and ".mp4". For example, a muxer started 1200
            // ms before release meets the 1500 ms limit and is deleted, while one started 2000 ms
            // before is kept.
            new File(filePath + "-" + index + ".mp4").delete();
        }
        mVideoTrackIndex = -1;
        mAudioTrackIndex = -1;
        NLog.i(TAG, "release success");
    }

    /**
     * Sets the running flag before the loops are submitted, since each loop exits at once if it
     * reads false.
     */
    public void start(MP4Parameters parameters) {
        mIsRunning = true;
        recState = 1;
        h264EncodeWorker = new H264EncodeWorker();
        h264EncodeWorker.setTmpuMuxer(this, parameters);
        h264EncodeWorker.start();
        encodeVidService = Executors.newSingleThreadScheduledExecutor(THREAD_FACTORY);
        encodeVidRunnable = new EncodeVidRunnable();
        encodeVidService.execute(encodeVidRunnable);
        haveAudio = parameters.isHaveAudio();
        if (haveAudio) {
            aacEncodeWorker = new AACEncodeWorker();
            aacEncodeWorker.setTmpuMuxer(this, parameters);
            aacEncodeWorker.start();
            encodeAudService = Executors.newSingleThreadScheduledExecutor(THREAD_FACTORY);
            encodeAudRunnable = new EncodeAudRunnable();
            encodeAudService.execute(encodeAudRunnable);
        }
    }

    /**
     * Clears the flag first so both loops end within one poll, then drops the queues so writers
     * return 0.
     */
    public void stop() {
        mIsRunning = false;
        try {
            if (encodeVidService != null) {
                encodeVidService.shutdown();
            }
            encodeVidService = null;
            encodeVidRunnable = null;
            flushVidQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (haveAudio) {
            try {
                if (encodeAudService != null) {
                    encodeAudService.shutdown();
                }
                encodeAudService = null;
                encodeAudRunnable = null;
                flushAudQueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Detaches the muxer from both workers before they exit, so they stop calling back into it
        // while shutting down.
        if (h264EncodeWorker != null) {
            h264EncodeWorker.setTmpuMuxer(null, null);
        }
        if (haveAudio && aacEncodeWorker != null) {
            aacEncodeWorker.setTmpuMuxer(null, null);
        }

        if (h264EncodeWorker != null) {
            h264EncodeWorker.exit();
            try {
                Thread thread = h264EncodeWorker;
                h264EncodeWorker = null;
                if (thread != null) {
                    thread.interrupt();
                    // Interrupt wakes a worker blocked in a wait, and join blocks stop until that
                    // thread has ended.
                    thread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (aacEncodeWorker != null) {
            aacEncodeWorker.exit();
            try {
                Thread thread = aacEncodeWorker;
                aacEncodeWorker = null;
                if (thread != null) {
                    thread.interrupt();
                    thread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Set only after both workers have been joined, so a state of 2 means no encoder thread is
        // still running.
        recState = 2;
    }

    /**
     * Returns -1 only when the queue is full. A frame offered while stopped, or when offer throws,
     * is dropped and still returns 0.
     */
    public synchronized int writeAudio(byte[] data, long pts, long dur) {
        if (!isRunning() || audioFramesQueue == null) return 0;
        try {
            if (!audioFramesQueue.offer(new AudioFrame(data, pts, dur))) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public synchronized int writeVideo(byte[] data, long pts, long dur) {
        // Counted before the running check, so the total includes frames that are never queued.
        totalCount++;
        if (!isRunning() || videoFramesQueue == null) return 0;
        try {
            if (!videoFramesQueue.offer(new VideoFrame(data, pts, dur))) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
