/*
 * Wraps one native player instance and forwards each call to the DorbevoNative object, tagged with
 * a random id fixed at construction. setSource hands native code a weak reference to this object.
 * Native events then arrive at postEventFromNative, which queues them on an EventHandler bound to
 * the main looper, and the handler maps each numeric code to an OnPlayerListener callback. Private
 * static methods in this class take that same weak reference to drive MP4 recording through an
 * Mp4Composer. They share the mp4Composer and parameters fields: recStartMediaCodec must run
 * before frames are written, and recStopMediaCodec clears the composer again.
 */
package com.dorbevo.sdk.jni;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.listener.OnPlayerListener;
import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.mp4.Mp4Composer;
import com.dorbevo.sdk.mp4.bean.MP4Parameters;
import com.dorbevo.sdk.mp4.encode.H264EncodeWorker;
import com.dorbevo.sdk.util.MediaCodecUtil;
import com.dorbevo.sdk.util.PhoneUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Every wrapper method passes id_, so each call targets only the native player that belongs to
 * this instance.
 */
public class DorbevoPlayerNative {
    private static final String TAG = "DorbevoPlayerNative";

    /**
     * Holds the player weakly, so a queued message does not keep it alive; if it has been
     * collected, handleMessage logs and drops the message.
     */
    public static class EventHandler extends Handler {
        private WeakReference<DorbevoPlayerNative> weakPlayerNative;

        public EventHandler(Looper looper, DorbevoPlayerNative player) {
            super(looper);
            weakPlayerNative = new WeakReference<>(player);
        }

        // Decodes the bytes up to the first zero byte as UTF-8.
        private String formatByte(byte[] newByte) {
            // A null array yields an empty string; if no zero byte is found, strLen keeps the full
            // array length.
            if (newByte == null)
                return "";

            int strLen = newByte.length;
            // Example: bytes {0x61, 0x62, 0x00, 0x63} stop at index 2, so the result is "ab" and
            // the trailing byte is ignored.
            for (int i = 0; i < newByte.length; i++) {
                if (newByte[i] == 0) {
                    strLen = i;
                    break;
                }
            }

            String result = "";
            // Java requires every platform to support UTF-8, so the empty catch only leaves result
            // as "" in theory.
            try {
                result = new String(newByte, 0, strLen, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            return result;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakPlayerNative == null || weakPlayerNative.get() == null) {
                NLog.e(TAG, String.format("DorbevoPlayerNative is %s, DorbevoPlayerNative.get is %s",
                        weakPlayerNative == null ? "NULL" : "NOT NULL",
                        weakPlayerNative.get() == null ? "NULL" : "NOT NULL"));
                return;
            }

            // Event codes posted by the native player.
            switch (msg.what) {
                // Success codes carry a zero-terminated byte array in msg.obj that formatByte
                // turns into text, and failure codes pass an empty string. The listener is read
                // again for every event, so a listener set or cleared later takes effect on the
                // next message, and a null listener silently skips the event.
                case 504:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onSnapShot(null, true, formatByte((byte[]) msg.obj));
                    break;

                case 505:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onSnapShot(null, false, new String());
                    break;

                case 506:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onRecordStart(null, true, formatByte((byte[]) msg.obj));
                    break;

                case 525:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onPlayFileBad(null);
                    break;

                case 507:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onRecordStart(null, false, new String());
                    break;

                // Codes 508 and 524 both report a successful record stop with the decoded text
                // from msg.obj.
                case 508:
                case 524:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onRecordStop(null, true, formatByte((byte[]) msg.obj));
                    break;

                case 509:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onRecordStop(null, false, new String());
                    break;

                // arg1 is passed to onRecordTimer unchanged.
                case 510:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onRecordTimer(null, msg.arg1);
                    break;

                case 502:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onVideoStart(null);
                    break;

                case 503:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onVideoStop(null);
                    break;

                case 513:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onAudioStart(null);
                    break;

                case 514:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onAudioStop(null);
                    break;

                case 511:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onTalkingStart(null);
                    break;

                case 512:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onTalkingStop(null);
                    break;

                case 515:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onFps(null, msg.arg1);
                    break;

                // msg.obj holds a decimal number as text. Empty text skips the callback entirely,
                // and unparsable text is logged and reported as 0. Example: "1700" gives 1700,
                // passed with arg1 and arg2 unchanged.
                case 516: {
                    if (weakPlayerNative.get().playerListener != null) {
                        String time = formatByte((byte[]) msg.obj);
                        if (!TextUtils.isEmpty(time)) {
                            long longTime = 0;
                            try {
                                longTime = Long.parseLong(time);
                            } catch (NumberFormatException e) {
                                NLog.e(TAG, "update time error:" + e.getMessage());
                                e.printStackTrace();
                            }
                            weakPlayerNative.get().playerListener.onUpdateTime(null, msg.arg1, msg.arg2, longTime);
                        }
                    }
                    break;
                }

                case 519:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onBufferingStop(null);
                    break;

                case 518:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onBufferingStart(null);
                    break;

                // The reported value is integer division of arg1 by arg2, so, for example, 16000
                // and 8 give 2000 and any remainder is dropped.
                case 517:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onBitrate(null, msg.arg1 / msg.arg2);
                    break;

                case 520:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onPlayFinish(null);
                    break;

                case 521:
                    if (weakPlayerNative.get().playerListener != null)
                        weakPlayerNative.get().playerListener.onPlayOneFinish(null);
                    break;
            }
        }
    }

    /**
     * Used only to look up the DorbevoNative instance for each call.
     */
    private Context ctx;
    /**
     * Random UUID set once in the constructor and never changed, so the native side sees the same
     * key for this object's whole life.
     */
    private String id_;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread whatever thread
     * posted the event.
     */
    private EventHandler mEventHandler;
    /**
     * May be null; every callback site checks it before use.
     */
    private OnPlayerListener playerListener;
    /**
     * Set by recStartMediaCodec and cleared by recStopMediaCodec; null means no recording is
     * active, which the write, thumbnail and state callbacks rely on.
     */
    private Mp4Composer mp4Composer;
    /**
     * Created on the first recording start and reused after that. Later starts overwrite size,
     * audio flag, frame rate and path, but keep the audio channel settings from the first
     * creation.
     */
    private MP4Parameters parameters;

    public DorbevoPlayerNative(Context ctx) {
        this.ctx = ctx;
        id_ = UUID.randomUUID().toString();

        // Passing this to the handler stores only a weak reference, so the handler does not keep
        // the player reachable.
        mEventHandler = new EventHandler(Looper.getMainLooper(), this);
    }

    /**
     * Releases only the native side; mEventHandler stays, so messages already queued can still
     * reach the listener.
     */
    public void destroy() {
        DorbevoNative.getInstance(ctx).nativePlayerDestroy(id_);
    }

    public int isPlaying() {
        return DorbevoNative.getInstance(ctx).nativePlayerIsPlaying(id_);
    }

    public int isTalking(String userName) {
        return DorbevoNative.getInstance(ctx).nativePlayerIsTalking(id_, userName);
    }

    public int isRecording() {
        return DorbevoNative.getInstance(ctx).nativePlayerIsRecording(id_);
    }

    public int isWaveout() {
        return DorbevoNative.getInstance(ctx).nativePlayerIsWaveout(id_);
    }

    /**
     * Lets Java code inject the same event codes the native side uses; delivery is queued, not
     * synchronous, and runs on the main thread.
     */
    public void postEventFromJave(int messageId, int arg1, int arg2, Object obj) {
        if (mEventHandler != null) {
            Message message = mEventHandler.obtainMessage(messageId, arg1, arg2, obj);
            mEventHandler.sendMessage(message);
        }
    }

    public int putOutsideAudio(byte[] frame, int frameSize, int bitrate, long pts, int fs) {
        return DorbevoNative.getInstance(ctx).nativePutOutsideAudio(id_, frame, frameSize, bitrate, pts, fs);
    }

    public int putOutsideVideo(byte[] frame, int frameSize, int bitrate, long pts, int fs) {
        return DorbevoNative.getInstance(ctx).nativePutOutsideVideo(id_, frame, frameSize, bitrate, pts, fs);
    }

    public void seek(int time) {
        DorbevoNative.getInstance(ctx).nativePlayerSeek(id_, time);
    }

    public void sendTalkData(byte[] talkData) {
        DorbevoNative.getInstance(ctx).nativePlayerSendTalkData(id_, talkData);
    }

    public void setPlayerListener(OnPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public int setScale(float scale, int centerX, int centerY) {
        return DorbevoNative.getInstance(ctx).nativePlayerSetScale(id_, scale, centerX, centerY);
    }

    public int setSharpness(float value) {
        return DorbevoNative.getInstance(ctx).nativePlayerSetSharpness(id_, value);
    }

    /**
     * isSupport is 1 when PhoneUtil.isHuaWeiHonor7X returns true and 4 otherwise, and it is passed
     * to native code with the other arguments. This is the only call here that hands native code
     * the weak reference that postEventFromNative and the recording callbacks dereference.
     */
    public void setSource(Object surfaceview, int fd, int offset, int length, int isHttps, RecordFragment[] audioInfo, String deviceUid,
                          String p2pId, String p2pPwd, String deviceNode, int fileId, int fileTimestamp, long sessionId, int socketType,
                          int egId, int channel, String ak, String sk, String serverUrl, String cloudServerUrl, String cdn,
                          int protocol, int playLevel, String devSdCardUrlOrMqttParam, String mqProjectName,
                          String mqHost, String mqConnParam) {
        int isSupport;
        if (PhoneUtil.isHuaWeiHonor7X()) {
            isSupport = 1;
        } else {
            isSupport = 4;
        }
        // A new WeakReference is made for each call, so native code never holds a strong reference
        // to this object.
        DorbevoNative.getInstance(ctx).nativePlayerSetSource(id_, fd, new WeakReference<>(this), surfaceview, offset, length, isHttps, audioInfo,
                deviceUid, p2pId, p2pPwd, deviceNode, fileId, fileTimestamp, sessionId,
                socketType, egId, channel, ak, sk, serverUrl, cloudServerUrl,
                cdn, protocol, playLevel, isSupport, devSdCardUrlOrMqttParam, mqProjectName, mqHost, mqConnParam);
    }

    public int setSpeed(float fSpeed) {
        return DorbevoNative.getInstance(ctx).nativePlayerSetSpeed(id_, fSpeed);
    }

    public void setSurfaceScaleType(int viewType) {
        DorbevoNative.getInstance(ctx).nativePlayerSetScaleType(id_, viewType);
    }

    public int setTransform(int xLength, int yLength) {
        return DorbevoNative.getInstance(ctx).nativePlayerSetTransform(id_, xLength, yLength);
    }

    public int setWaveoutState(int state) {
        return DorbevoNative.getInstance(ctx).nativePlayerSetWaveoutState(id_, state);
    }

    /**
     * A nonzero native result reports failure at once on the caller's thread; success is reported
     * later through event 504 on the main thread.
     */
    public void snapShot(String snapshotPath) {
        int res = DorbevoNative.getInstance(ctx).nativePlayerSnapShot(id_, snapshotPath);
        if (res != 0 && playerListener != null) {
            playerListener.onSnapShot(null, false, new String());
        }
    }

    public void start() {
        DorbevoNative.getInstance(ctx).nativePlayerStart(id_);
    }

    /**
     * Same pattern as snapShot: a nonzero result fails synchronously, and success arrives later as
     * event 506 with the decoded text.
     */
    public void startRecord(String filePath) {
        int res = DorbevoNative.getInstance(ctx).nativePlayerStartRecord(id_, filePath);
        if (res != 0 && playerListener != null) {
            playerListener.onRecordStart(null, false, new String());
        }
    }

    public void startTalk(String jsonParams) {
        DorbevoNative.getInstance(ctx).nativePlayerStartTalk(id_, jsonParams);
    }

    public void stop() {
        DorbevoNative.getInstance(ctx).nativePlayerStop(id_);
    }

    /**
     * Returns the native result directly and raises no listener callback itself; stop results
     * arrive through events 508, 509 or 524.
     */
    public int stopRecord() {
        return DorbevoNative.getInstance(ctx).nativePlayerStopRecord(id_);
    }

    public void stopTalk() {
        DorbevoNative.getInstance(ctx).nativePlayerStopTalk(id_);
    }

    public int talkSimpleRate() {
        return DorbevoNative.getInstance(ctx).nativePlayerTalkSimpleRate(id_);
    }

    public void updateSurface(Object surface) {
        DorbevoNative.getInstance(ctx).nativePlayerUpdateSurface(id_, surface);
    }

    /**
     * The activityRef object is cast to a WeakReference of this class, the same kind setSource
     * passes. If the player has been collected, the event is dropped after logging. The byte array
     * becomes msg.obj, which formatByte later decodes.
     */
    private static void postEventFromNative(Object activityRef, int what, int arg1, int arg2, byte[] obj) {
        NLog.i(TAG, String.format("what: %d arg1: %d arg2: %d", what, arg1, arg2));

        DorbevoPlayerNative activity = (DorbevoPlayerNative) ((WeakReference) activityRef).get();
        if (activity == null) {
            return;
        }

        if (activity.mEventHandler != null) {
            Message m = activity.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            activity.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Builds the fixed recording defaults: middle bitrate quality, 15 fps, 16000 bit/s audio at
     * 8000 Hz, 16-bit PCM. A channel of 1 selects mono; any other value selects stereo, with the
     * count set to that value, e.g. 2 gives stereo with count 2.
     */
    private static MP4Parameters getMp4EncodeParams(String outMp4Path, int recoderWidth, int recoderHeight, int channel) {
        MP4Parameters parameters = new MP4Parameters();

        parameters.setVideoPath(outMp4Path);
        parameters.setFrameWidth(recoderWidth);
        parameters.setFrameHeight(recoderHeight);

        parameters.setBitRateQuality(H264EncodeWorker.Quality.MIDDLE);
        parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._15fps);

        parameters.setAudioBitrate(16 * 1000);
        parameters.setAudioSampleRate(8000);
        parameters.setAudioChannelConfig((channel == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        parameters.setAudioChannelCount(channel);
        parameters.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
        return parameters;
    }

    /**
     * Maps the boolean from MediaCodecUtil.isMediaCodecSupportSize to 6 when true and 7 when
     * false.
     */
    private static int checkMediaCodecSupportParameters(boolean isSupportSwitch, boolean isUseSwitch, String supportMaxCodecSize, int videoFrameWidth, int videoFrameHeight) {
        if (MediaCodecUtil.isMediaCodecSupportSize(isSupportSwitch, isUseSwitch, supportMaxCodecSize, videoFrameWidth, videoFrameHeight)) {
            return 6;
        } else {
            return 7;
        }
    }

    /**
     * Returns -1 if the player has been collected, otherwise whatever the composer's start
     * returns. The composer comes from Mp4Composer.getInstance and is stored so the write and stop
     * callbacks can reach it.
     */
    private static int recStartMediaCodec(Object activityRef, String outMp4Path, int recoderFps,
                                          int recoderWidth, int recoderHeight,
                                          int channel, boolean recAudio) {
        DorbevoPlayerNative activity = (DorbevoPlayerNative) ((WeakReference) activityRef).get();
        if (activity == null) {
            return -1;
        }
        activity.mp4Composer = Mp4Composer.getInstance();
        // Defaults are built only once, so the channel and outMp4Path given on later starts do not
        // change the audio settings; the path is set again below.
        if (activity.parameters == null) {
            activity.parameters =getMp4EncodeParams(outMp4Path, recoderWidth, recoderHeight, channel);
        }

        activity.parameters.setFrameWidth(recoderWidth);
        activity.parameters.setFrameHeight(recoderHeight);
        activity.parameters.setHaveAudio(recAudio);

        // Frame rates outside the listed values leave the previous setting. For example,
        // recoderFps 24 keeps 15 fps on a first start, or whichever listed rate the last start
        // matched.
        switch (recoderFps) {
            case 5:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._5fps);
                break;
            case 8:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._8fps);
                break;
            case 10:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._10fps);
                break;
            case 12:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._12fps);
                break;
            case 15:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._15fps);
                break;
            case 20:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._20fps);
                break;
            case 25:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._25fps);
                break;
            case 30:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._30fps);
                break;
            case 60:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._60fps);
                break;
            case 120:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._120fps);
                break;
            case 240:
                activity.parameters.setFrameRateDegree(H264EncodeWorker.FrameRate._240fps);
                break;
            default:
                break;
        }

        // Set again on every start because the parameters object may have been built with an
        // earlier path.
        activity.parameters.setVideoPath(outMp4Path);
        return activity.mp4Composer.start(activity.parameters);
    }

    /**
     * Returns null when the player has been collected or no recording has started; otherwise it
     * returns the composer's thumbnail bytes.
     */
    private static byte[] getRecThumbnail(Object activityRef) {
        DorbevoPlayerNative activity = (DorbevoPlayerNative) ((WeakReference) activityRef).get();
        if (activity == null) {
            return null;
        }
        NLog.e(TAG, "-->>receive get thumbnail mediacodec");
        if (activity.mp4Composer != null) {
            return activity.mp4Composer.getThumbnail();
        }
        return null;
    }

    /**
     * Returns -1 if the player is gone or recStartMediaCodec has not set a composer; otherwise it
     * returns the composer's writeVideo result.
     */
    private static int recWriteRecordVideo(Object activityRef, byte[] frame, long pts, long dts) {
        DorbevoPlayerNative activity = (DorbevoPlayerNative) ((WeakReference) activityRef).get();
        if (activity == null) {
            return -1;
        }
        if (activity.mp4Composer != null) {
            return activity.mp4Composer.writeVideo(frame, pts, dts);
        } else {
            NLog.e(TAG, "-->>receive yuv data, but not start mediacodec");
        }
        return -1;
    }

    /**
     * Returns -1 if the player is gone or recStartMediaCodec has not set a composer; otherwise it
     * returns the composer's writeAudio result.
     */
    private static int recWriteRecordAudio(Object activityRef, byte[] frame, long pts, long dts) {
        DorbevoPlayerNative activity = (DorbevoPlayerNative) ((WeakReference) activityRef).get();
        if (activity == null) {
            return -1;
        }
        if (activity.mp4Composer != null) {
            return activity.mp4Composer.writeAudio(frame, pts, dts);
        } else {
            NLog.e(TAG, "-->>receive pcm data, but not start mediacodec");
        }
        return -1;
    }

    /**
     * Falls back to 2 both when the player is gone and when no composer exists; otherwise it
     * returns the composer's own state value.
     */
    private static int getRecState(Object activityRef) {
        DorbevoPlayerNative activity = (DorbevoPlayerNative) ((WeakReference) activityRef).get();
        if (activity == null) {
            return 2;
        }
        if (activity.mp4Composer != null) {
            return activity.mp4Composer.getRecState();
        }
        return 2;
    }

    /**
     * Stops the composer and clears the field, so later write calls return -1 until the next
     * start. It returns 0 even when nothing was recording, and parameters are kept for reuse.
     */
    private static int recStopMediaCodec(Object activityRef) {
        DorbevoPlayerNative activity = (DorbevoPlayerNative) ((WeakReference) activityRef).get();
        if (activity == null) {
            return -1;
        }
        NLog.e(TAG, "-->>receive stop mediacodec");
        if (activity.mp4Composer != null) {
            activity.mp4Composer.stop();
            activity.mp4Composer = null;
        }
        return 0;
    }
}
