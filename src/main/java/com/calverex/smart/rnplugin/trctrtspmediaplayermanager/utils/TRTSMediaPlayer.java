/*
 * Streams LAN RTSP video from a camera device into a YUV texture view for a React Native panel.
 * Calls are meant to run in order: init stores the React context and disconnect callback, and
 * initStream finds the panel's device and sends it a generated password over LAN. openStream then
 * asks the device to start stream_0 and polls setDataSource with an rtsp URL built from that
 * password, and startPlay begins playback and a watchdog. One shared MediaPlayerListener pushes
 * decoded frames to the monitor view, fires the start-stream callback on the first frame, and
 * turns running-info events into disconnect and snapshot results. Pending result callbacks are
 * cleared after they fire, and onDestroy closes the player and cancels both timers.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.hardware.enums.FrameTypeEnum;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.camera.biz.impl.LibLoaderWrapper;
import com.calverex.smart.camera.ffmpeg.FFmpegManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;
import com.calverex.smart.mediaplayer.ThingMediaPlayerSDK;
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.IRTSPResultCallback;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.RTSPMediaPlayerView;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class TRTSMediaPlayer {
    public final static String TAG = "TRTSMediaPlayer";
    /**
     * Generated once per instance, so initStream and openStream use the same value: the device
     * receives it through lan_stream_set_name_pwd, and the player puts it into the RTSP URL.
     */
    private final String DEVICE_PWD = generateDevicePwd();
    /**
     * 重试次数
     */
    private volatile int retry = 5;
    private DeviceBean deviceBean;
    private IRTSPResultCallback initCallback;
    private IRTSPResultCallback openCallback;
    /**
     * Polls setDataSource after lan_stream_start succeeds. It is replaced on each successful start
     * command and cancelled on success, on exhausted retries, on an exception, or in onDestroy.
     */
    private Timer openTimer;
    /**
     * Watchdog from startPlay that checks for stalled video. It is cancelled by stopPlay, by
     * onDestroy, or by itself after a stall.
     */
    private Timer startTimer;
    /**
     * Set by setMediaPlayerView and used as the frame target; while it is null, decoded frames are
     * not drawn.
     */
    private YUVMonitorTextureView mMonitor;
    private ThingMediaPlayer mediaPlayer;
    private String devId;
    private ReactApplicationContext mContext;
    /**
     * Wall-clock millis of the last video frame. A value of 0 means no frame has arrived since the
     * last initStream, and both the first-frame callback and the watchdog test for it.
     */
    private long ReceiveVideoTime = 0;
    private SnapshotCallback snapshotCallback;
    private StartStreamCallback startStreamCallback;
    private DeviceDisconnectCallback disconnectCallback;
    /**
     * Latches after the first disconnect-type running-info error, so the listener fires the
     * disconnect callback once until initStream clears the latch.
     */
    private final AtomicBoolean isRunningInfoError = new AtomicBoolean(false);
    /**
     * Only tags snapshot and recording file names and logs; the player itself is told through the
     * "mirror" property in setMirror.
     */
    private boolean isMirror = false;

    /**
     * Configures FFmpegManager with the logger adapter and a library loader when the player object
     * is built, before any stream work.
     */
    public TRTSMediaPlayer() {
        LibLoaderWrapper libLoader = new LibLoaderWrapper();
        LogWrapper logWrapper = new LogWrapper();

        FFmpegManager.Builder()
                .setILog(logWrapper)
                .setILibLoader(libLoader)
                .build();
    }

    /**
     * Appends 8 random decimal digits as text, for example "04719283", so leading zeros are kept
     * and the length is always 8.
     */
    private static String generateDevicePwd() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Walks the ContextWrapper chain from the view's context until it reaches an Activity. Returns
     * null for a null view or when the chain ends without one.
     */
    private static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * Lazily creates the native player and registers the shared listener. Once mediaPlayer exists,
     * further calls do nothing, which is why most entry points call this first.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            L.i(TAG, "initMediaPlayer");
            mediaPlayer = new ThingMediaPlayer();
            mediaPlayer.createMediaPlayer();
            mediaPlayer.regesiterMediaPlayerListener(listener);
        }
    }

    /**
     * One listener instance is registered in initMediaPlayer and unregistered in onDestroy.
     * Rotation changes are applied through View.post so they run on the view's thread.
     */
    private final MediaPlayerListener listener = new MediaPlayerListener() {
        @Override
        public void onReceiveRunningInfo(ThingRunningInfo runningInfo) {
            L.i(TAG, "onReceiveRunningInfo runningInfo:" + runningInfo.toString());
            // An event of type 6 with error 1 triggers the disconnect callback. Later repeats only
            // log until initStream resets the latch.
            if (runningInfo.ulError == 1 && runningInfo.ulRunInfoType == 6) {
                if (isRunningInfoError.get()) {
                    L.w(TAG, "isRunningInfoError is true");
                    return;
                }
                if (disconnectCallback != null) {
                    L.i(TAG, "callback run");
                    disconnectCallback.run();
                }
                isRunningInfoError.set(true);
            }
            // Type 7 events finish a pending snapshot: error 0 reports success and anything else
            // reports failure. The callback is then cleared so a later event cannot report again.
            if (runningInfo.ulRunInfoType == 7 && snapshotCallback != null) {
                if (runningInfo.ulError == 0) {
                    L.i(TAG, "snapshot is ok");
                    snapshotCallback.onSuccess(0);
                } else {
                    L.i(TAG, "snapshot is error");
                    snapshotCallback.onFail(-1, "snapshot error");
                }
                snapshotCallback = null;
            }
        }

        @Override
        public void onReceiveVideoFrame(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, ThingVideoFrameInfo videoFrameInfo) {
            // The first non-null frame after initStream has reset ReceiveVideoTime to 0 fires
            // startStreamCallback. The timestamp update below keeps it from firing again.
            if (ReceiveVideoTime == 0 && videoFrameInfo != null) {
                L.i(TAG, "=====startStreamCallback run=====");
                if (startStreamCallback != null) {
                    startStreamCallback.run();
                }
            }
            // Updated on every frame, even when the frame info is null, which keeps the startPlay
            // watchdog from treating the stream as stalled.
            ReceiveVideoTime = System.currentTimeMillis();
            if (mMonitor != null && videoFrameInfo != null) {
                L.d(TAG, "videoFrameInfo =====>" + videoFrameInfo);
                final float finalAngle = videoFrameInfo.angle_;
                //不相等就设置角度，否则无需重新设置
                if (mMonitor.getRotation() != finalAngle) {
                    L.i(TAG, "isMirror:" + isMirror + ",current angle:" + finalAngle);
                    final YUVMonitorTextureView monitor = mMonitor;
                    monitor.post(new Runnable() {
                        @Override
                        public void run() {
                            monitor.setRotation(finalAngle);
                        }
                    });
                }
                // The Y, U and V planes and the frame size go straight to the view for drawing.
                mMonitor.updateFrameYUVData(yBuf, uBuf, vBuf, videoFrameInfo.nWidth, videoFrameInfo.nHeight);
            }
        }
    };

    /**
     * Sends a JSON command over the local network with the extended stream frame type. If no
     * device plugin is registered, it logs and returns without invoking the callback.
     */
    public static void sendCMDByLan(String devId, JSONObject json, IResultCallback callback) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            L.e(TAG, "sendCMDByLan : no devicePlugin");
            return;
        }
        devicePlugin.getThingSmartDeviceInstance().lanControl(devId, json, FrameTypeEnum.FRM_LAN_EXT_STREAM.type, callback);
    }

    /**
     * Must run before initStream and openStream, which read mContext. It also initializes the
     * player SDK.
     */
    public void init(ReactApplicationContext context, DeviceDisconnectCallback callback) {
        L.i(TAG, "init");
        this.mContext = context;
        this.disconnectCallback = callback;
        ThingMediaPlayerSDK.initialize();
    }

    /**
     * Resets the per-session state (frame timestamp and error latch) and resolves the device from
     * the current panel activity. It then sends the password, and initCallback gets success only
     * once the device accepts it.
     */
    public synchronized void initStream(IRTSPResultCallback initCallback) {
        L.i(TAG, "initStream");
        initMediaPlayer();
        ReceiveVideoTime = 0;
        L.i(TAG, "====== ReceiveVideoTime = 0L ======");
        this.initCallback = initCallback;
        isRunningInfoError.set(false);
        Activity reactActivity = mContext.getCurrentActivity();
        // With no current activity the lookup is skipped, and any deviceBean from an earlier call
        // is kept.
        if (reactActivity != null) {
            devId = PanelActivityParameterUtil.getPanelDeviceID(reactActivity);
            deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        }
        if (deviceBean == null) {
            L.e(TAG, "dev is null");
            if (this.initCallback != null) {
                this.initCallback.onError("11005", "deviceBean is null");
                this.initCallback = null;
            }
            return;
        }
        // A missing HgwBean is reported to the caller as not local online, and no command is sent.
        HgwBean hgwBean = deviceBean.getHgwBean();
        if (hgwBean != null) {
            L.i(TAG, "getHgwBean: " + hgwBean.toString());
            sendCMDByLan(devId, CMDCreator.getCMD("lan_stream_set_name_pwd", CMDCreator.CMDNamePWD(DEVICE_PWD)), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "LAN_STREAM_SET_NAME_PWD : " + code + ", error:" + error);
                    if (TRTSMediaPlayer.this.initCallback != null) {
                        TRTSMediaPlayer.this.initCallback.onError(code, error);
                        TRTSMediaPlayer.this.initCallback = null;
                    }
                    if (disconnectCallback != null) {
                        disconnectCallback.run();
                    }
                    L.w(TAG, "closeStream");
                    if (mediaPlayer != null) {
                        mediaPlayer.close();
                    }
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "LAN_STREAM_SET_NAME_PWD : success");
                    if (TRTSMediaPlayer.this.initCallback != null) {
                        TRTSMediaPlayer.this.initCallback.onSuccess(0);
                        TRTSMediaPlayer.this.initCallback = null;
                    }
                }
            });
        } else {
            if (this.initCallback != null) {
                this.initCallback.onError("11005", "device is not local online");
                this.initCallback = null;
            }
            L.i(TAG, "getHgwBean is null");
        }
    }

    /**
     * Resolves the device again if initStream did not, and requires a LAN IP. It builds the RTSP
     * URL with the same password, asks the device to start stream_0, and only after that starts
     * polling the player.
     */
    public synchronized void openStream(IRTSPResultCallback openCallback) {
        this.openCallback = openCallback;
        L.i(TAG, "openStream");
        if (deviceBean == null) {
            if (mContext.getCurrentActivity() != null) {
                devId = PanelActivityParameterUtil.getPanelDeviceID(mContext.getCurrentActivity());
                deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            }
        }

        if (deviceBean != null) {
            HgwBean hgwBean = deviceBean.getHgwBean();
            if (hgwBean == null) {
                L.e(TAG, "dev no HgwBean");
                if (this.openCallback != null) {
                    this.openCallback.onError("11005", "device is not local online");
                    this.openCallback = null;
                }
                return;
            }
            String ip = hgwBean.getIp();
            if (TextUtils.isEmpty(ip)) {
                L.e(TAG, "ip or pwd is null");
                if (this.openCallback != null) {
                    this.openCallback.onError("11005", "ip or pwd is null");
                    this.openCallback = null;
                }
                return;
            }
            String username = "rtsp";
            String url = String.format("rtsp://%s:%s@%s:%s/stream_0", username, DEVICE_PWD, ip, "8554");
            // the password is masked in the log
            L.d(TAG, "url :" + String.format("rtsp://%s:%s@%s:%s/stream_0", username, "****", ip, "8554"));
            sendCMDByLan(devId, CMDCreator.getCMD("lan_stream_start", CMDCreator.CMDUrl("stream_0")), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "LAN_STREAM_START : " + code + error);
                    if (TRTSMediaPlayer.this.openCallback != null) {
                        TRTSMediaPlayer.this.openCallback.onError(code, error);
                        TRTSMediaPlayer.this.openCallback = null;
                    }
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "sendCMDByLan stream_0: success");
                    // Any earlier poll timer is cancelled before a new one is scheduled, so two
                    // pollers never share openCallback and retry.
                    if (openTimer != null) {
                        openTimer.cancel();
                        openTimer = null;
                    }
                    retry = 5;
                    openTimer = new Timer();
                    // The first attempt runs after 500 ms and the next ones every 2000 ms. With
                    // retry at 5, attempts run at 0.5, 2.5, 4.5, 6.5 and 8.5 s, so five negative
                    // results stop polling about 8.5 s after the start command succeeded.
                    openTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            L.w(TAG, "openTimer run");
                            try {
                                // asyncPrepare is called after every setDataSource, whatever
                                // result came back.
                                int result = mediaPlayer.setDataSource(url);
                                mediaPlayer.asyncPrepare();
                                L.w(TAG, "openStream result: " + result);
                                // A non-negative result counts as opened: the caller gets that
                                // result code and polling stops.
                                if (result >= 0) {
                                    L.i(TAG, "LAN_STREAM_START : success");
                                    if (TRTSMediaPlayer.this.openCallback != null) {
                                        TRTSMediaPlayer.this.openCallback.onSuccess(result);
                                        TRTSMediaPlayer.this.openCallback = null;
                                    }
                                    retry = 5;
                                    if (openTimer != null) {
                                        openTimer.cancel();
                                        openTimer = null;
                                    }
                                } else {
                                    // For example, retry goes from 5 to 4 after the first negative
                                    // result. At 0 the caller gets the last result code as the
                                    // error code.
                                    retry--;
                                    if (retry <= 0) {
                                        L.e(TAG, "LAN_STREAM_START : openStream failed");
                                        if (TRTSMediaPlayer.this.openCallback != null) {
                                            TRTSMediaPlayer.this.openCallback.onError(String.valueOf(result), "openStream failed");
                                            TRTSMediaPlayer.this.openCallback = null;
                                        }
                                        retry = 5;//重置
                                        if (openTimer != null) {
                                            openTimer.cancel();
                                            openTimer = null;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                L.e(TAG, e.getMessage());
                                if (TRTSMediaPlayer.this.openCallback != null) {
                                    TRTSMediaPlayer.this.openCallback.onError("11005", "openStream failed");
                                    TRTSMediaPlayer.this.openCallback = null;
                                }
                                retry = 5;//重置
                                if (openTimer != null) {
                                    openTimer.cancel();
                                    openTimer = null;
                                }
                            }
                        }
                    }, 500, 2000);
                }
            });
        } else {
            // No device could be resolved from the current activity, so the request fails before
            // any LAN command is sent.
            if (this.openCallback != null) {
                this.openCallback.onError("11005", "device is not exist");
                this.openCallback = null;
            }
        }

    }

    /**
     * Ignored until setMediaPlayerView has supplied a monitor.
     */
    public void setMScale(float scale) {
        L.i(TAG, "setMScale: " + scale);
        if (mMonitor != null) {
            mMonitor.setMScale(scale);
        }
    }

    /**
     * The visibility callback only logs. The view's monitor becomes the target for decoded frames
     * and rotation.
     */
    public void setMediaPlayerView(RTSPMediaPlayerView mediaPlayerView) {
        if (mediaPlayerView == null) {
            L.e(TAG, "mediaPlayerView is null");
            return;
        }
        mediaPlayerView.addVisibilityCallback(new RTSPMediaPlayerView.VisibilityCallback() {
            @Override
            public void run(int visibility) {
                if (visibility == View.VISIBLE) {
                    L.i(TAG, "RTSPMediaPlayerView VISIBLE");
                } else if (visibility == View.GONE) {
                    L.i(TAG, "RTSPMediaPlayerView GONE");
                } else if (visibility == View.INVISIBLE) {
                    L.i(TAG, "RTSPMediaPlayerView INVISIBLE");
                }
            }
        });
        this.mMonitor = mediaPlayerView.getmMonitor();
    }

    /**
     * Creates the player if needed. The stored flag also goes into snapshot and recording file
     * names.
     */
    public void setMirror(boolean isMirror) {
        L.i(TAG, "setMirror:" + isMirror);
        initMediaPlayer();
        this.isMirror = isMirror;
        mediaPlayer.setProperty("mirror", String.valueOf(isMirror));
    }

    /**
     * ReadableMap numbers come back as Double, so String.valueOf turns a JS 1 into "1.0". Entries
     * with a null key or value are skipped with a log.
     */
    public void setProperty(ReadableMap param) {
        initMediaPlayer();
        if (param == null) {
            L.e(TAG, "setProperty param is null");
            return;
        }
        Map<String, Object> map = param.toHashMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (mediaPlayer != null) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mediaPlayer.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    L.e(TAG, "setProperty key or value null");
                }
            } else {
                L.e(TAG, "setProperty mediaPlayer is null");
            }
        }
    }

    /**
     * Clears the disconnect and start callbacks before closing the player and unregistering the
     * listener. The native player is destroyed on an io thread, then both timers are cancelled and
     * the remaining callbacks are dropped without being called.
     */
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        disconnectCallback = null;
        startStreamCallback = null;
        if (mediaPlayer != null) {
            mediaPlayer.close();
            mediaPlayer.unRegesiterMediaPlayerListener(listener);
        }
        // The task reads mediaPlayer when it runs on the io thread, not when it is posted.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.destroyMediaPlayer();
                }
            }
        });
        mContext = null;
        mMonitor = null;
        deviceBean = null;
        if (openTimer != null) {
            openTimer.cancel();
            openTimer = null;
        }
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
        openCallback = null;
        initCallback = null;
        snapshotCallback = null;
    }

    /**
     * Same as startPlay(false).
     */
    public int startPlay() {
        return startPlay(false);
    }

    /**
     * supportGyro sets the priv_mjpeg property. The watchdog is replaced each call, first checks
     * after 10 s and then checks every 5 s.
     */
    public int startPlay(boolean supportGyro) {
        initMediaPlayer();
        L.i(TAG, "startPlay supportGyro:" + supportGyro);
        mediaPlayer.setProperty("priv_mjpeg", String.valueOf(supportGyro));
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
        startTimer = new Timer();
        startTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: if the last frame was 6 s ago, 6000 > 5000, so disconnect is signalled,
                // the player is closed and the watchdog stops. While ReceiveVideoTime is still 0,
                // the check always passes, so a stream that never delivers a frame is not flagged
                // here.
                long videoTime = System.currentTimeMillis() - ReceiveVideoTime;
                if (ReceiveVideoTime > 0 && videoTime > 5000) {
                    L.e(TAG, "ReceiveVideoTime:" + videoTime);
                    if (disconnectCallback != null) {
                        L.i(TAG, "disconnectCallback run");
                        disconnectCallback.run();
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.close();
                    }
                    if (startTimer != null) {
                        startTimer.cancel();
                        startTimer = null;
                    }
                } else {
                    L.i(TAG, "ReceiveVideoTime time is ok: " + videoTime);
                }
            }
        }, 10000, 5000);
        // Returns the player's own startPlay code.
        return mediaPlayer.startPlay();
    }

    /**
     * Stops the watchdog and pauses the player (startPlay plays on). Returns 0 if a player exists,
     * else -1.
     */
    public int stopPlay() {
        L.i(TAG, "stopPlay");
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        return mediaPlayer != null ? 0 : -1;
    }

    /**
     * Does not call initMediaPlayer, so it relies on a player created by an earlier call.
     */
    public int stopRecord() {
        L.i(TAG, "stopRecord");
        return mediaPlayer.stopRecord();
    }

    /**
     * File names carry the mirror flag and the view's current rotation, for example
     * rtsp_video_true_90_<millis>.mp4. Each name reads the clock separately, so the two millis
     * values can differ.
     */
    public int startRecord(String path) {
        L.i(TAG, "startRecord:" + path);
        initMediaPlayer();
        int angle = mMonitor != null ? (int) mMonitor.getRotation() : 0;
        String videoFileName = "rtsp_video_" + isMirror + "_" + angle + "_" + System.currentTimeMillis() + ".mp4";
        String snapFileName = "rtsp_thumbnail_" + isMirror + "_" + angle + "_" + System.currentTimeMillis() + ".jpg";
        return mediaPlayer.startRecord(path, videoFileName, snapFileName, 0, 1);
    }

    /**
     * A negative return from snatShot fails at once. Otherwise the type 7 running-info event in
     * the listener reports the result. The path is joined with no separator, so "/sdcard/x"
     * becomes "/sdcard/xrtsp_snapshot_...".
     */
    public void snapshot(String path, SnapshotCallback snapshotCallback) {
        L.i(TAG, "snapshot path:" + path);
        initMediaPlayer();
        this.snapshotCallback = snapshotCallback;
        int angle = mMonitor != null ? (int) mMonitor.getRotation() : 0;
        String name = path + "rtsp_snapshot_" + isMirror + "_" + angle + "_" + System.currentTimeMillis() + ".png";
        L.i(TAG, "snapshot name:" + name);
        int ret = mediaPlayer.snatShot(name);
        if (ret < 0) {
            L.i(TAG, "snapshot ret:" + ret);
            if (this.snapshotCallback != null) {
                this.snapshotCallback.onFail(-1, "snapshot error");
                this.snapshotCallback = null;
            }
        }
    }

    /**
     * Must be set before the first frame arrives, or that session's first-frame signal is missed.
     */
    public void setStartStreamCallback(StartStreamCallback startStreamCallback) {
        this.startStreamCallback = startStreamCallback;
    }

    /**
     * Completed either directly by snapshot on a negative return or later by the listener on a
     * type 7 event.
     */
    public interface SnapshotCallback {
        void onSuccess(int ret);

        void onFail(int ret, String error);
    }

    public interface StartStreamCallback {
        void run();
    }

    public interface DeviceDisconnectCallback {
        void run();
    }
}
