/*
 * Encodes raw YUV 4:2:0 frames to H.264 with a MediaCodec encoder on its own thread and hands the
 * encoded output to an MP4Muxer. setTmpuMuxer supplies the muxer and the frame parameters. run
 * then pauses briefly, builds and starts the encoder through startCodec, and drains encoder output
 * until exit clears isRunning, after which stopCodec releases the codec. Producer threads push
 * frames through encoderData, which queues them as encoder input and interleaves the chroma planes
 * when the encoder takes semi-planar input. Each output format change becomes a muxer track, key
 * frames are trimmed to their IDR slice, and non-key frames are forwarded only once a key frame
 * has been sent; input feeding, track setup, setTmpuMuxer and stopCodec all share the object's own
 * lock.
 */
package com.dorbevo.sdk.mp4.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.mp4.bean.MP4Parameters;
import com.dorbevo.sdk.mp4.muxer.MP4Muxer;
import com.dorbevo.sdk.util.PhoneUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class H264EncodeWorker extends Thread {
    private static final String TAG = "H264EncodeWorker";
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    /**
     * MediaCodec dequeue timeouts are in microseconds, so 10000 waits at most 10 ms for a free
     * input buffer or a ready output buffer.
     */
    private static final int TIMES_OUT = 10000; // 10ms
    private static final int FPS = 15; // fps
    private static final int FRAME_INTERVAL = 1; // 1 seconds between I-frames

    // soc对于yuv的支持的格式
    private int mColorFormat;
    /**
     * Created by startCodec on the worker thread and released and nulled by stopCodec;
     * feedMediaCodecData does nothing while it is null.
     */
    private MediaCodec mVideoEncodec;
    /**
     * Held weakly, so the worker does not keep the muxer or parameters alive; each use calls get()
     * again and skips the work if the object has been collected.
     */
    private WeakReference<MP4Muxer> mMuxerRef;
    private WeakReference<MP4Parameters> mParamsRef;
    /**
     * Holds the last output format the encoder reported, which is the format passed to the muxer's
     * addTrack.
     */
    private MediaFormat newFormat;
    /**
     * Volatile because exit() writes it from another thread while run polls it between drain
     * passes.
     */
    private volatile boolean isRunning = false;
    /**
     * Set only after configure and start succeed, and cleared by stopCodec; encoderData drops
     * every frame while it is false.
     */
    private boolean isEncoderStart = false;
    /**
     * Becomes true once a key frame has been handed to the muxer. Until then ordinary frames are
     * released without muxing, so the muxed stream starts at an I-frame.
     */
    private boolean isAddKeyFrame = false;
    /**
     * 开始时间
     */
    private long startTimes = 0;
    /**
     * Running sum of the durationUs of every frame queued so far, used as the timestamp of the
     * next input frame; startCodec and stopCodec reset it to 0.
     */
    private long enc_dur_pts_usec = 0; // encode pts usec
    /**
     * getFrameRate switches on these constants unqualified, so MP4Parameters.getFrameRateDegree
     * returns this type; getFrameRate turns each constant into the frames per second in its name.
     */
    public enum FrameRate {
        _5fps,
        _8fps,
        _10fps,
        _12fps,
        _15fps,
        _20fps,
        _25fps,
        _30fps,
        _60fps,
        _120fps,
        _240fps
    }

    /**
     * Returned by MP4Parameters.getBitRateQuality; getBitrate multiplies the base bitrate by a
     * factor chosen from this level and the frame size.
     */
    public enum Quality {
        LOW,
        MIDDLE,
        HIGH
    }
    /**
     * Writes each byte as two lowercase hex digits, covering min(length, array length) bytes; for
     * example {0x0A, (byte)0xFF} with length 8 gives "0aff". A null or empty array returns null,
     * and a length of zero or less returns an empty string.
     */
    public static String byteToHexStr(byte[] byteArray, int length) {
        StringBuilder strBuilder = new StringBuilder("");
        if (byteArray == null || byteArray.length <= 0) {
            return null;
        }
        for (int i = 0; i < (byteArray.length > length ? length : byteArray.length); i++) {
            // Masking makes the signed byte 0..255, so (byte)0xFF prints as "ff" and not as the
            // eight digits Integer.toHexString gives for -1.
            int v = byteArray[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // A value below 16 yields one hex digit, so a leading zero keeps every byte two
            // characters wide.
            if (hv.length() < 2) {
                strBuilder.append(0);
            }
            strBuilder.append(hv);
        }
        return new String(strBuilder);
    }

    /**
     * Feeding Mediacodec data
     *
     *
     * @param rgbaData yuv420p frame data
     */
    private synchronized void feedMediaCodecData(byte[] rgbaData, long ptsUs, long durationUs) {
        if (mVideoEncodec == null) {
            return;
        }
        // semi-planar input needs the chroma planes interleaved
        if (mColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            // The conversion takes its width and height from the parameters, so the frame must be
            // an I420 buffer of exactly that size.
            rgbaData = yuv420pToYuv420sp(rgbaData);
        }
        ByteBuffer[] inputBuffers = mVideoEncodec.getInputBuffers();
        // Waits up to 10 ms for a free input buffer; if none frees in time, the frame is dropped
        // and the timestamp does not advance.
        int inputBufferIndex = mVideoEncodec.dequeueInputBuffer(TIMES_OUT);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer;
            if (!isLollipop()) {
                inputBuffer = inputBuffers[inputBufferIndex];
            }else {
                inputBuffer = mVideoEncodec.getInputBuffer(inputBufferIndex);
            }
            inputBuffer.clear();
            inputBuffer.put(rgbaData);
            // The timestamp comes from the running duration sum and not from ptsUs; with durations
            // of 66666 us the first three frames are stamped 0, 66666 and 133332.
            mVideoEncodec.queueInputBuffer(inputBufferIndex, 0, rgbaData.length, enc_dur_pts_usec, 1);
            enc_dur_pts_usec += durationUs;
        }
    }

    /**
     * init mediacodec
     */
    private void initMediaCodecForCommon(MediaFormat mediaFormat, int frameWidth, int frameHeight) {
        // If createEncoderByType throws IOException, the field stays null and the finally block
        // returns, so nothing is configured.
        try {
            mVideoEncodec = MediaCodec.createEncoderByType(H264EncodeWorker.MIME_TYPE);
            if (mVideoEncodec == null) {
                return;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (mVideoEncodec == null) {
                return;
            }
        }

        //得到当前图像的编码类型
        try {
            MediaCodecInfo.CodecCapabilities capabilities =
                    mVideoEncodec.getCodecInfo().getCapabilitiesForType("video/avc");
            if (capabilities != null) {
                int[] temp_colorFormats = capabilities.colorFormats;
                boolean sp = false;
                for (int i = 0; i < temp_colorFormats.length; i++) {
                    if (temp_colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                        sp = true;
                    }
                }
                // When semi-planar is not listed, the last format the encoder lists replaces the
                // semi-planar default that startCodec wrote into both mediaFormat and
                // mColorFormat, and feedMediaCodecData then queues frames without conversion.
                if (!sp) {
                    int colorFormat = temp_colorFormats[temp_colorFormats.length - 1];
                    mColorFormat = colorFormat;
                    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
                }

                // The check uses 15 fps and its result is only logged; configuration goes ahead
                // either way.
                boolean isSupported = capabilities.getVideoCapabilities().areSizeAndRateSupported(frameWidth, frameHeight, 15);
                NLog.e("H264EncodeWorker", (isSupported ? "SUPPORT" : "NOT SUPPORT") + " the video resolution");
            }

            try {
                // 设置viewencoder参数
                mVideoEncodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // 开始编码视频
                mVideoEncodec.start();
                isEncoderStart = true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } catch (MediaCodec.CodecException e) {
            e.printStackTrace();
            NLog.e("TAG", e.getMessage());
        }
    }

    /**
     * Tries each H.264 encoder in MediaCodecList order and keeps the first one that configures and
     * starts; a codec that throws CodecException is released and the next one is tried. If every
     * codec fails, mVideoEncodec is not assigned.
     */
    private void initMediaCodecForSpecialDevice(MediaFormat format, int frameWidth, int frameHeight) {
        //查找能编码成h264格式的编码器
        List<MediaCodecInfo> codecInfoList = selectSupportCodec(MIME_TYPE);
        if (codecInfoList.size() == 0) {
            NLog.d("H264EncodeWorker", "匹配编码器失败" + MIME_TYPE);
            return;
        }

        MediaCodec usedCodec = null;

        for (int i = 0; i < codecInfoList.size(); i++) {
            MediaCodecInfo codecInfo = codecInfoList.get(i);

            try {
                usedCodec = MediaCodec.createByCodecName(codecInfo.getName());
            } catch (IOException e) {
                e.printStackTrace();
                if (usedCodec != null) {
                    try {
                        usedCodec.flush();
                        usedCodec.stop();
                        usedCodec.release();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                    usedCodec = null;
                }
            }

            if (null != usedCodec) {
                //获取硬件存储图像的方式
                int mColorFormat = selectSupportColorFormat(codecInfo, MIME_TYPE);
                this.mColorFormat = mColorFormat;
                if (mColorFormat > 0) {
                    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
                }

                try {
                    MediaCodecInfo.CodecCapabilities capabilities =
                            usedCodec.getCodecInfo().getCapabilitiesForType("video/avc");
                    if (capabilities != null) {
                        int[] tempColorFormats = capabilities.colorFormats;
                        int colorFormat = 0;
                        boolean sp = false;
                        for (int j = 0; j < tempColorFormats.length; j++) {
                            NLog.e("TAG", "--->>color fmt " + tempColorFormats[j]);
                            if (tempColorFormats[j] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                                sp = true;
                            }
                        }
                        // The last listed format is used only when the codec lists no semi-planar
                        // format and no recognized format was found.
                        if (!sp && mColorFormat <= 0) {
                            colorFormat = tempColorFormats[tempColorFormats.length - 1];
                            this.mColorFormat = colorFormat;
                            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
                        }
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                        boolean isSupported = videoCapabilities.areSizeAndRateSupported(frameWidth, frameHeight, 15);
                        NLog.e("H264EncodeWorker", (isSupported ? "SUPPORT" : "NOT SUPPORT") + " the video resolution");
                    }
                    // 设置viewencoder参数
                    usedCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    // 开始编码视频
                    usedCodec.start();

                    isEncoderStart = true;

                    // Ends the search at the first codec that started.
                    break;
                } catch (MediaCodec.CodecException e) {
                    e.printStackTrace();
                    try {
                        usedCodec.flush();
                        usedCodec.stop();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                    usedCodec.release();
                    usedCodec = null;
                }
            }
        }

        if (usedCodec != null) {
            mVideoEncodec = usedCodec;
        }
    }

    /**
     * Collects the encoders whose supported types include mimeType, ignoring case, in
     * MediaCodecList order; decoders are skipped. The break adds each codec at most once, and the
     * list is empty when nothing matches.
     */
    private List<MediaCodecInfo> selectSupportCodec(String mimeType) {
        List<MediaCodecInfo> infos = new ArrayList<>();
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            //查看当前编码器是否支持该类型
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {//跳过解码器
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mimeType)) {
                    infos.add(codecInfo);
                    break;
                }
            }
        }
        return infos;
    }

    /**
     * Returns the first color format in the codec's own list that isCodecRecognizedFormat accepts,
     * or 0 when none does.
     */
    private int selectSupportColorFormat(MediaCodecInfo mediaCodecInfo, String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(mimeType);
        for (int i = 0; i < capabilities.colorFormats.length; i++) {//找到能够匹配上的颜色格式
            int format = capabilities.colorFormats[i];

            if (isCodecRecognizedFormat(format)) {
                return format;
            }
        }
        return 0;
    }

    /**
     * Accepts only these five YUV 4:2:0 planar and semi-planar layouts and rejects every other
     * format code.
     */
    private boolean isCodecRecognizedFormat(int format) {
        switch (format) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar://YUV420P
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar://NV12
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a MediaFormat from the parameters and starts an encoder through one of two selection
     * paths; afterwards mVideoEncodec is non-null only if that path created a codec.
     */
    private void startCodec() {
        enc_dur_pts_usec = 0;
        // isRunning is set by run before its sleep. If the parameter checks fail, mVideoEncodec
        // stays null and run's loop exits at once.
        if (mParamsRef == null) {
            return;
        }
        MP4Parameters params = mParamsRef.get();
        if (params == null) {
            return;
        }

        // Configure parameters
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, params.getFrameWidth(), params.getFrameHeight());

        int bitrate = this.getBitrate();
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        // The format's frame rate is fixed at 20, independent of the parameters' FrameRate degree,
        // and I-frames are requested once per second.
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, FRAME_INTERVAL);
        // Semi-planar is the default; the init methods replace it in the format and in
        // mColorFormat only when the chosen encoder needs another layout.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        // startTimes is the base that getPTSUs measures from.
        this.startTimes = System.nanoTime();

        // When either PhoneUtil device check is true, the per-codec search is used; otherwise the
        // platform's default encoder for the MIME type is used.
        if (PhoneUtil.isSamSungSMJ330() || PhoneUtil.isPixel3XL()) {
            initMediaCodecForSpecialDevice(mediaFormat, params.getFrameWidth(), params.getFrameHeight());
        } else {
            initMediaCodecForCommon(mediaFormat, params.getFrameWidth(), params.getFrameHeight());
        }

        if (mVideoEncodec == null) {
            NLog.e(TAG, "init video encoder failed failed");
        }
        else {
            NLog.e(TAG, "encoder:" +  mVideoEncodec.getName() + " color format:" + mColorFormat);
        }
    }

    /**
     * Shares the object's lock with feedMediaCodecData, so no frame can be queued while the codec
     * is being released. If flush or stop throws IllegalStateException, the finally block still
     * releases and nulls the codec, but the two flags keep their values.
     */
    private synchronized void stopCodec() {
        enc_dur_pts_usec = 0;
        try {
            if (mVideoEncodec != null) {
                mVideoEncodec.flush();
                mVideoEncodec.stop();
                mVideoEncodec.release();
                mVideoEncodec = null;
                isAddKeyFrame = false;
                isEncoderStart = false;
                NLog.d(TAG, "stop video codec");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (mVideoEncodec != null) {
                mVideoEncodec.release();
                mVideoEncodec = null;
            }
        }
    }

    /**
     * Turns an I420 frame (Y plane, then U plane, then V plane) into NV12 (Y plane, then U and V
     * bytes interleaved). data must hold at least w*h*3/2 bytes, and the output has data's length.
     * Example with w=4 and h=2: ySize is 8, U sits at bytes 8-9 and V at bytes 10-11, and output
     * bytes 8-11 become U0 V0 U1 V1.
     */
    private byte[] yuv420pToYuv420sp(byte[] data) {
        int w = mParamsRef.get().getFrameWidth();
        int h = mParamsRef.get().getFrameHeight();
        int iFrame = 0;
        int iTriple = 0;
        byte[] bytTemp = new byte[data.length];
        int ySize = w * h;
        byte[] u = new byte[ySize / 4];
        byte[] v = new byte[ySize / 4];
        System.arraycopy(data, iFrame, bytTemp, iTriple, ySize);
        System.arraycopy(data, iFrame + ySize, u, iTriple, ySize / 4);
        System.arraycopy(data, ySize * 5 / 4, v, iTriple, ySize / 4);
        // Even offsets after the Y plane take the next U byte and odd offsets the next V byte, so
        // ySize/2 steps fill exactly the chroma region.
        for (int i = 0; i < ySize / 2; i++) {
            if (i % 2 == 0) {
                bytTemp[i + ySize] = u[i / 2];
            } else {
                bytTemp[i + ySize] = v[(i - 1) / 2];
            }
        }
        return bytTemp;
    }


    /**
     * Only clears the flag and does not wait. run sees the change once its current drain pass
     * ends, then calls stopCodec on the worker thread.
     */
    public void exit() {
        isRunning = false;
    }

    /**
     * May be called from any thread; frames that arrive before the encoder has started, or before
     * parameters have been set, are silently dropped.
     */
    public void encoderData(byte[] bytes, long ptsUs, long durationUs) {
        if (isEncoderStart && mParamsRef != null) {
            feedMediaCodecData(bytes, ptsUs, durationUs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void run() {
        isRunning = true;
        if (!isEncoderStart) {
            try {
                // setTmpuMuxer must be called before start() or within this 200 ms pause for
                // startCodec to see the parameters.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startCodec();
        }

        // Each pass drains with a do-while until dequeueOutputBuffer returns a negative value. The
        // INFO_ codes are all negative, so after any of them the inner loop ends and the outer
        // loop fetches the buffers again.
        while (isRunning) {  // loop to drain mediacodec output data
            if (mVideoEncodec == null) {
                break;
            }
            ByteBuffer[] outputBuffers;
            try {
                outputBuffers = mVideoEncodec.getOutputBuffers();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                break;
            }
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = -1;
            do {
                try {
                    outputBufferIndex = mVideoEncodec.dequeueOutputBuffer(bufferInfo, TIMES_OUT);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    // An IllegalStateException is treated like "no output yet", which ends this
                    // drain pass; the outer loop retries while isRunning holds.
                    outputBufferIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
                }
                if (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        if (!isLollipop()) {
                            outputBuffers = mVideoEncodec.getOutputBuffers();
                        }
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {// should happen before receiving buffers, and should only happen once
                        // Taken under the same lock as setTmpuMuxer, so the muxer reference cannot
                        // be replaced partway through adding the track.
                        synchronized (this) {
                            newFormat = mVideoEncodec.getOutputFormat();
                            if (mMuxerRef != null) {
                                MP4Muxer mMuxer = mMuxerRef.get();
                                if (mMuxer != null) {
                                    mMuxer.addTrack(newFormat, true);
                                }
                            }
                        }
                        NLog.e(TAG, "encoder output buffer format changed, add video tack to muxer");
                    } else {
                        ByteBuffer outputBuffer;
                        // isLollipop always returns true, so buffers are looked up by index with
                        // getOutputBuffer, which per MediaCodec already limits the buffer to the
                        // valid data; isKITKAT is false, so the adjustment below is skipped.
                        if (!isLollipop()) {
                            outputBuffer = outputBuffers[outputBufferIndex];
                        }else {
                            outputBuffer = mVideoEncodec.getOutputBuffer(outputBufferIndex);
                        }

                        if (isKITKAT()) {
                            outputBuffer.position(bufferInfo.offset);
                            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        }

                        int flag = bufferInfo.flags;
                        // The comparison is exact: a buffer with any extra flag bit, such as
                        // codec-config or end-of-stream, matches neither branch and is released
                        // without muxing.
                        if (flag == MediaCodec.BUFFER_FLAG_KEY_FRAME) {   // key frame
                            // Copies the remaining bytes into a heap array sized to the buffer's
                            // capacity so they can be scanned; any bytes past the copied data stay
                            // zero.
                            ByteBuffer byteBuffer = ByteBuffer.allocate(outputBuffer.capacity());
                            byteBuffer.put(outputBuffer);
                            byte[] bytes = byteBuffer.array();
                            // skip ahead to the IDR slice start code
                            for (int i = 0; i < bytes.length - 4; i ++) {
                                // Looks for the 4-byte start code 00 00 00 01 followed by a NAL
                                // header whose low five bits are 5, the H.264 IDR slice type.
                                // Moving the offset there and shrinking the size by the same
                                // amount drops everything before it; if the IDR start code begins
                                // at byte 22, offset becomes 22 and size shrinks by 22. If no
                                // match is found, offset and size are left unchanged.
                                if ((bytes[i] == 0x00) && bytes[i + 1] == 0x00 && bytes[i + 2] == 0x00 && bytes[i + 3] == 0x01
                                        && ((bytes[i + 4] & 0x1F) == 0x05)) {
                                    bufferInfo.offset = i;
                                    bufferInfo.size -= i;
                                    break;
                                }
                            }
                            if (mMuxerRef != null) {
                                MP4Muxer mMuxer = mMuxerRef.get();
                                if (mMuxer != null) {
                                    NLog.d(TAG, "->h264 I frame");
                                    mMuxer.pumpStream(outputBuffer, bufferInfo, true);
                                }
                                // Set whenever the muxer reference exists, even if the muxer
                                // itself has been collected.
                                isAddKeyFrame = true;
                            }
                        } else if (flag == 0) {
                            if (isAddKeyFrame && isAddKeyFrame) {
                                if (mMuxerRef != null) {
                                    MP4Muxer mMuxer = mMuxerRef.get();
                                    if (mMuxer != null) {
                                        NLog.d(TAG, "------h264 normal frame");
                                        mMuxer.pumpStream(outputBuffer, bufferInfo, true);
                                    }
                                }
                            }
                        }

                        // Every output buffer, muxed or not, goes back to the codec; false means
                        // it is not rendered to a surface.
                        mVideoEncodec.releaseOutputBuffer(outputBufferIndex, false);
                    }

                }
            }
            while (outputBufferIndex >= 0);
        }

        // exit notify stop
        stopCodec();
    }

    /**
     * Stores both objects as weak references under the object's lock. The parameters are read
     * later by startCodec, getBitrate, getFrameRate, the YUV conversion, yuvWidth and yuvHeight;
     * the muxer receives addTrack and pumpStream calls.
     */
    public synchronized void setTmpuMuxer(MP4Muxer muxer, MP4Parameters parameters) {
        mMuxerRef = new WeakReference<>(muxer);
        mParamsRef = new WeakReference<>(parameters);
    }

    /**
     * Returns microseconds elapsed since startCodec recorded startTimes; 1.5 s later it returns
     * 1500000.
     */
    private long getPTSUs() {
        return (System.nanoTime() - startTimes) / 1000L;
    }

    /**
     * Maps the parameters' FrameRate degree to frames per second, keeping 30 if the degree matches
     * no case; returns -1 when there are no parameters.
     */
    private int getFrameRate() {
        if (mParamsRef != null && mParamsRef.get() != null) {
            int frameRate = 30;
            MP4Parameters params = mParamsRef.get();
            switch (params.getFrameRateDegree()) {
                case _5fps:
                    frameRate = 5;
                    break;
                case _8fps:
                    frameRate = 8;
                    break;
                case _10fps:
                    frameRate = 10;
                    break;
                case _12fps:
                    frameRate = 12;
                    break;
                case _15fps:
                    frameRate = 15;
                    break;
                case _20fps:
                    frameRate = 20;
                    break;
                case _25fps:
                    frameRate = 25;
                    break;
                case _30fps:
                    frameRate = 30;
                    break;
                case _60fps:
                    frameRate = 60;
                    break;
                case _120fps:
                    frameRate = 120;
                    break;
                case _240fps:
                    frameRate = 240;
                    break;
                default:
                    break;
            }
            return frameRate;
        }
        return -1;
    }

    /**
     * The base rate is width*height*40*0.07, or 2.8 per pixel, and the longer side picks a tier
     * (at least 1920, 1280 or 640) that scales it by the quality factor; smaller frames keep the
     * base. For 1280x720 at MIDDLE: 921600*2.8 = 2580480, then *1.4 gives 3612672. Each *=
     * truncates back to int.
     */
    private int getBitrate() {
        if (mParamsRef != null && mParamsRef.get() != null) {
            int result = -1;
            MP4Parameters params = mParamsRef.get();
            int width = params.getFrameWidth();
            int height = params.getFrameHeight();
            result = (int)(width * height * 40 * 0.07f);
            if (width >= 1920 || height >= 1920) {
                switch (params.getBitRateQuality()) {
                    case LOW:
                        result *= 0.75;
                        break;
                    case MIDDLE:
                        result *= 1.1;
                        break;
                    case HIGH:
                        result *= 1.5;
                        break;
                    default:
                        break;
                }
            } else if (width >= 1280 || height >= 1280) {
                switch (params.getBitRateQuality()) {
                    case LOW:
                        result *= 1.0;
                        break;
                    case MIDDLE:
                        result *= 1.4;
                        break;
                    case HIGH:
                        result *= 1.9;
                        break;
                    default:
                        break;
                }
            } else if (width >= 640 || height >= 640) {
                switch (params.getBitRateQuality()) {
                    case LOW:
                        result *= 1.4;
                        break;
                    case MIDDLE:
                        result *= 2.1;
                        break;
                    case HIGH:
                        result *= 3;
                        break;
                    default:
                        break;
                }
            }
            return result;
        }
        return -1;
    }
    /**
     * Returns the frame width from the parameters, or -1 when they are unset or collected;
     * yuvHeight does the same for the height.
     */
    public int yuvWidth() {
        if (mParamsRef != null && mParamsRef.get() != null) {
            int width = -1;
            MP4Parameters params = mParamsRef.get();
            width = params.getFrameWidth();
            return width;
        }
        return -1;
    }

    public int yuvHeight() {
        if (mParamsRef != null && mParamsRef.get() != null) {
            int height = -1;
            MP4Parameters params = mParamsRef.get();
            height = params.getFrameHeight();
            return height;
        }
        return -1;
    }
    /**
     * Always returns true, so input and output buffers are always fetched per index rather than
     * from the buffer arrays.
     */
    private boolean isLollipop() {
        return true;
    }
    /**
     * Always returns false, so run never adjusts position and limit itself.
     */
    private boolean isKITKAT() {
        return false;
    }
}
