/*
 * A RelativeLayout that hosts a DorbevoMediaPlayerView for drawing and gestures, and a
 * DorbevoMediaPlayerControl that does the actual playback, talk, record and snapshot work. Every
 * public start* method clears the stopped flag and funnels into startPlay(). startPlay() waits off
 * the main thread for the view's surface, then starts the controller on the main thread and
 * reports 0 or -1 to the caller. Gestures from the view come back through the listener interfaces;
 * they either drive zoom and pan on the controller or send PTZ commands through DeviceCmdService,
 * and then go on to any client listeners. stop() shuts down the controller's activities but keeps
 * the reference, while destroy() drops the controller, after which every call that needs it
 * returns early or returns a fallback value.
 */
package com.dorbevo.sdk.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorbevo.sdk.audio.record.OnAudioRecordDataListener;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.PTZControlType;
import com.dorbevo.sdk.device.bean.PlaySpeed;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.SurfaceScaleType;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnPlayerListener;
import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.media.listener.PlayerClickListener;
import com.dorbevo.sdk.media.listener.PlayerDoubleClickListener;
import com.dorbevo.sdk.media.listener.PlayerGestureListener;
import com.dorbevo.sdk.media.listener.PlayerZoomListener;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the view's gesture and zoom listener, so each view gesture lands here first.
 * Only then is it passed on to the client's listeners.
 */
public class DorbevoMediaPlayer extends RelativeLayout implements PlayerGestureListener, PlayerZoomListener {
    private static final String TAG = "DorbevoMediaPlayer";
    /**
     * Upper bound on the surface wait in startPlay(). Past it, the result is taken from whatever
     * holder exists at that moment.
     */
    private final int WAIT_SURFACE_TIME_MILLIS = 1000; // wait surface prepared time millis
    private PlayerGestureListener gestureListener;
    private PlayerClickListener clickListener;
    private PlayerDoubleClickListener doubleClickListener;
    /**
     * Both flags are recomputed from playType and modelType on every startPlay() call. PTZ
     * commands are sent only when both are true.
     */
    private boolean supportCmd = false;
    private boolean supportPTZ = false;
    /**
     * Application context, which outlives the hosting Activity. It is passed to the controller and
     * to DeviceCmdService.
     */
    private Context mCtx;
    private int oldAudioMode;
    private DorbevoMediaPlayerView playerView;
    private DorbevoMediaPlayerControl playerCtrl;
    /**
     * Volatile because the surface-wait loop reads it on an io thread, while the start* methods,
     * stop() and destroy() write it on the caller's thread. Setting it to true ends a pending wait
     * with a false result.
     */
    protected volatile boolean stopped = false;
    /**
     * True only when the last startPlay() received realTime == 1, which is what the start*Live
     * methods pass. setSpeed() refuses to act while it is set.
     */
    private boolean realTime = false;

    public DorbevoMediaPlayer(Context context) {
        super(context);
        initView(context);
    }

    public DorbevoMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DorbevoMediaPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. It resets the PTZ flags, adds the player view filling the
     * layout, wires the surface callback and gesture listeners, and creates the controller with
     * the application context.
     */
    private void initView(Context context) {
        supportPTZ = false;
        supportCmd = false;
        ptzHorizontalEnable = true;
        ptzVerticalEnable = true;
        mCtx = context.getApplicationContext();
        playerView = new DorbevoMediaPlayerView(context);
        playerView.setSurfaceHolderCallback(callback);
        playerView.setGestureListener(this);
        playerView.setZoomListener(this);
        LayoutParams lpView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(playerView, lpView);
        playerCtrl = new DorbevoMediaPlayerControl(mCtx);
        // Returning true marks any touch that reaches this layout as handled, so it is not
        // delivered to views behind the player.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Passes visibility on to the child player view so that the two stay in step.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        playerView.setVisibility(visibility);
    }

    //default callback
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        // The controller is given the holder as soon as the surface exists. Playback set up before
        // startPlay() runs therefore already has a target.
        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
            if (null != playerCtrl) {
                playerCtrl.setSurface(arg0);
            }
        }

        // The holder is handed over again on every size or format change, so the controller always
        // holds the latest one.
        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
            if (null != playerCtrl) {
                playerCtrl.setSurface(arg0);
            }
        }

        // Nothing is released here, so the controller keeps its last holder until the next
        // surfaceCreated or startPlay().
        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {
        }
    };


    /**
     * Common entry for every start* method; the long argument list is passed straight on to
     * playerCtrl.start(). The capability flags are updated first, even when the controller is
     * null, and then the loading indicator is shown. The surface wait runs on Schedulers.io(), and
     * its Boolean result is handled on the main thread.
     */
    private void startPlay(final String uuid, final int index, final int playType, final int modelType, final int realTime, final List<RecordFragment> records, final String uid, final String fileType, final String address, final int port, final int bindType, final long baseTime, final int reqTimeOffset, final int expire, final int encryption, final String appId, final String apiToken, final String secret, final String prefix, final String hostList, final int stream, final int timeStamp, final String dnsIP, final String phoneCode, final String net, final String url, final OnActionResultListener listener) {
        int play_type = playType;
        // PTZ is enabled only for play types 2, 5, 8 and 10 combined with model types 8, 3, 12 or
        // 14. For example, startDorbevoLive() with modelType 3 sets supportPTZ to true, while
        // startDorbevoSDPlayback() with the same model sets it to false.
        if ((play_type == 8 || play_type == 10 || play_type == 5 || play_type == 2)) {
            if (modelType == 8 || modelType == 3 || modelType == 12 || modelType == 14) {
                supportPTZ = true;
            } else {
                supportPTZ = false;
            }
        } else {
            supportPTZ = false;
        }
        // Model types 6, 7, 8 and 9 disable commands. This means modelType 8 with play type 2 gets
        // supportPTZ true but supportCmd false, so PTZ gestures still send nothing, because both
        // flags are required.
        if (modelType == 6 || modelType == 8 || modelType == 7 || modelType == 9) {
            supportCmd = false;
        } else {
            supportCmd = true;
        }

        // After destroy() the controller is null, so the method returns here without showing
        // loading and without calling the listener.
        if (playerCtrl == null) {
            return;
        }

        // The int argument arrives as 1 from the start*Live methods and as 0 from the playback
        // methods. startThirdPlay() passes on whatever the caller supplied.
        this.realTime = realTime == 1;
        playerCtrl.setupDeviceId(uuid);

        playerView.showLoading();
        // The loop polls without sleeping and exits on the first of three conditions: stop was
        // requested, a holder appeared, or WAIT_SURFACE_TIME_MILLIS elapsed. It emits exactly one
        // Boolean and never calls onCompleted.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The start time is taken once, so the 1000 ms budget covers the whole wait and
                // not each iteration.
                long startWaitTime = System.currentTimeMillis();
                while (true) {
                    if (stopped) {
                        subscriber.onNext(false);
                        break;
                    } else if (playerView.getSurfaceHolder() != null) {
                        subscriber.onNext(true);
                        break;
                    } else if (System.currentTimeMillis() - startWaitTime >= WAIT_SURFACE_TIME_MILLIS) {
                        subscriber.onNext(playerView.getSurfaceHolder() != null);
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ready) {
                // stopped and playerCtrl are checked again because stop() or destroy() may have
                // run while the wait was in progress. The holder is reattached before start so the
                // controller draws on the current surface. A result of 0 means start was issued;
                // the loading indicator stays visible until onVideoStart arrives through
                // setPlayerListener().
                if (ready && !stopped && playerCtrl != null) {
                    playerCtrl.setSurface(playerView.getSurfaceHolder());
                    playerCtrl.setScreenOnWhilePlaying(true);
                    playerCtrl.start(index, playType, modelType, realTime, records, uuid, uid, fileType, address, port, bindType, baseTime, reqTimeOffset, expire, encryption, appId, apiToken, secret, prefix, hostList, stream, timeStamp, dnsIP, phoneCode, net, url);
                    if (null != listener) {
                        listener.onResult(0);
                    }
                } else {
                    // In the not-ready case, loading shown earlier must be hidden here, because no
                    // video event will arrive to hide it.
                    hideLoading();
                    NLog.e(TAG, "surface holder not prepared 1.");
                    if (null != listener) {
                        listener.onResult(-1);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors thrown in the wait are reported the same way as a missing surface:
                // loading is hidden and -1 is returned.
                hideLoading();
                NLog.e(TAG, "surface holder not prepared 2.");
                if (null != listener) {
                    listener.onResult(-1);
                }
            }
        });
    }

    /**
     * Every start* method resets stopped before startPlay(). Without that reset, an earlier stop()
     * would make the new surface wait end at once with false.
     */
    public void startThirdPlay(String deviceId, int modelType, int realTime, int stream, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, 0, 1, modelType, realTime, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, stream, 0, "", "", "", "", listener);
    }

    /**
     * The cloud playback variants differ only in the play type they pass (7 here, 4 for
     * startDorbevoCloudPlayback). realTime is forced to 0 and stream to 0.
     */
    public void startMhCloudPlayback(String deviceId, int modelType, List<RecordFragment> records, String uid, String fileType, String address, int port, int bindType, long baseTime, int reqTimeOffset, int expire, int encryption, String appId, String apiToken, String secret, String prefix, String hostList, int timeStamp, String dnsIP, String phoneCode, String net, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, 0, 7, modelType, 0, records, uid, fileType, address, port, bindType, baseTime, reqTimeOffset, expire, encryption, appId, apiToken, secret, prefix, hostList, 0, timeStamp, dnsIP, phoneCode, net, "", listener);
    }

    public void startDorbevoCloudPlayback(String deviceId, int modelType, List<RecordFragment> records, String uid, String fileType, String address, int port, int bindType, long baseTime, int reqTimeOffset, int expire, int encryption, String appId, String apiToken, String secret, String prefix, String hostList, int timeStamp, String dnsIP, String phoneCode, String net, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, 0, 4, modelType, 0, records, uid, fileType, address, port, bindType, baseTime, reqTimeOffset, expire, encryption, appId, apiToken, secret, prefix, hostList, 0, timeStamp, dnsIP, phoneCode, net, "", listener);
    }

    /**
     * The value of times goes into the timeStamp slot of startPlay(), as it does for the other SD
     * and AP playback methods.
     */
    public void startAPP2PPlayback(String deviceId, int channel, int times, int modelType, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, channel, 11, modelType, 0, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, 0, times, "", "", "", "", listener);
    }

    public void startAPPlayback(String deviceId, int channel, int times, int modelType, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, channel, 9, modelType, 0, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, 0, times, "", "", "", "", listener);
    }

    /**
     * The argument order here is (channel, modelType, times), while startAPPlayback and
     * startAPP2PPlayback use (channel, times, modelType). Callers must follow each signature as
     * written.
     */
    public void startMhSDPlayback(String deviceId, int channel, int modelType, int times, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, channel, 6, modelType, 0, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, 0, times, "", "", "", "", listener);
    }

    public void startDorbevoSDPlayback(String deviceId, int channel, int modelType, int times, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, channel, 3, modelType, 0, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, 0, times, "", "", "", "", listener);
    }

    public void startAPLive(String deviceId, int channel, int modelType, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, channel, 8, modelType, 1, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, 0, 0, "", "", "", "", listener);
    }

    public void startMhLive(String deviceId, int channel, int modelType, int stream, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, channel, 5, modelType, 1, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, stream, 0, "", "", "", "", listener);
    }

    public void startDorbevoLive(String deviceId, int channel, int modelType, int stream, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, channel, 2, modelType, 1, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, stream, 0, "", "", "", "", listener);
    }

    public void startAPP2PLive(String deviceId, int channel, int modelType, OnActionResultListener listener) {
        stopped = false;
        startPlay(deviceId, channel, 10, modelType, 1, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, 0, 0, "", "", "", "", listener);
    }

    /**
     * Plays by URL with play type 12. The device id is empty and the model type is 0, so
     * supportPTZ is false and supportCmd is true. The timeout is carried in the timeStamp slot.
     */
    public void startPlayer(String url, int timeout, OnActionResultListener listener) {
        stopped = false;
        startPlay("", 0, 12, 0, 0, null, null, null, null, 0, 0, 0L, 0, 0, 0, null, null, null, null, null, 0, timeout, "", "", "", url, listener);
    }

    /**
     * Does nothing if a talk is already running. supportCmd from the last startPlay() tells the
     * controller how to start the talk.
     */
    public void startTalk(OnAudioRecordDataListener recordDataListener) {
        if (isTalking()) {
            return;
        }
        if (playerCtrl == null) {
            return;
        }
        playerCtrl.startTalk(recordDataListener, supportCmd);
    }

    public void stopTalk() {
        if (playerCtrl == null) {
            return;
        }
        playerCtrl.stopTalk(supportCmd);
    }

    public void startRecord(String sdcard) {
        if (playerCtrl == null) {
            return;
        }
        playerCtrl.startRecord(sdcard);
    }

    public void stopRecord() {
        if (playerCtrl == null) {
            return;
        }
        playerCtrl.stopRecord();
    }

    /**
     * The view is reset and the stop flag raised before the controller is touched, so a surface
     * wait still pending resolves to false. Audio output, recording and talk are ended before the
     * stream itself is stopped and destroyed. playerCtrl is kept, so status queries still reach it
     * afterwards.
     */
    public void stop() {
        if (null != playerView) {
            playerView.resetToDefault();
        }
        stopped = true;
        hideLoading();
        if (null != playerCtrl) {
            playerCtrl.setWaveoutState(false);
            playerCtrl.stopRecord();
            playerCtrl.stopTalk(supportCmd);
            playerCtrl.stop();
            playerCtrl.destroy();
        }
    }

    /**
     * Does not stop playback itself; stop() is the path that shuts the controller down. Clearing
     * playerCtrl here turns every later controller call into a no-op or a fallback return. The
     * view's surface callback is detached only while a controller still exists, so a second call
     * touches only the flag and the loading indicator.
     */
    public void destroy() {
        stopped = true;
        hideLoading();
        if (null != playerCtrl) {
            playerCtrl.setPlayerListener(null);
            playerCtrl = null;
            playerView.setSurfaceHolderCallback(null);
            playerView.removeSurfaceHolderCallback();
        }
    }

    public void showLoading() {
        playerView.showLoading();
    }

    public void hideLoading() {
        playerView.hideLoading();
    }

    /**
     * Reports false instead of querying once destroy() has cleared the controller.
     */
    public boolean isPlayingng() {
        if (null == playerCtrl) {
            return false;
        }
        return playerCtrl.isPlayingng();
    }

    public boolean isWaveout() {
        if (null == playerCtrl) {
            return false;
        }
        return playerCtrl.isWaveout();
    }

    public boolean isTalking() {
        if (null == playerCtrl) {
            return false;
        }
        return playerCtrl.isTalking();
    }

    /**
     * After destroy() this returns 2 without asking the controller.
     */
    public int isRecording() {
        if (null == playerCtrl) {
            return 2;
        }
        return playerCtrl.isRecording();
    }

    public void snapShot(String filePath) {
        if (null == playerCtrl) {
            return;
        }
        playerCtrl.snapShot(filePath);
    }

    public void seek(int seek) {
        if (null == playerCtrl) {
            return;
        }
        playerCtrl.seek(seek);
    }

    // speed changes are only applied to playback, not to real-time streams
    public boolean setSpeed(PlaySpeed speed) {
        // Applied only when the last start was not real-time. Otherwise, or after destroy(), it
        // returns false without calling the controller.
        if (null != playerCtrl && !realTime) {
            return playerCtrl.setSpeed(speed);
        }
        return false;
    }

    /**
     * Returns 5 when no controller remains. Otherwise it returns the controller's own result code.
     */
    public int setWaveoutState(boolean waveout) {
        if (null == playerCtrl) {
            return 5;
        }
        return playerCtrl.setWaveoutState(waveout);
    }

    public void setSharpness(float sharp) {
        if (null == playerCtrl) {
            return;
        }
        playerCtrl.setSharpness(sharp);
    }

    public void setSurfaceScaleType(SurfaceScaleType type) {
        if (null == playerCtrl) {
            return;
        }
        playerCtrl.setSurfaceScaleType(type);
    }

    /**
     * Pinch zoom from the view is forwarded as a scale factor around the focus point given in view
     * coordinates.
     */
    @Override
    public void onScale(float scale, int focusX, int focusY) {
        if (null != playerCtrl) {
            playerCtrl.setScale(scale, focusX, focusY);
        }
    }

    /**
     * Restores unit scale. The focus of 0,0 is passed because at scale 1.0 there is nothing to
     * centre on.
     */
    @Override
    public void onRestToDefault() {
        if (null != playerCtrl) {
            playerCtrl.setScale(1.0f, 0, 0);
        }
    }

    @Override
    public void onTransform(int translationX, int translationY) {
        if (null != playerCtrl) {
            playerCtrl.setTransform(translationX, translationY);
        }
    }

    /**
     * Lifting the finger sends PTZ_MOVE_STOP whenever both capability flags are set, regardless of
     * the vertical and horizontal enables, so a move started earlier always gets a stop. The
     * result is only logged, and the client listener is notified whatever happens.
     */
    @Override
    public void onTouchUp(DorbevoMediaPlayer player) {
        if (playerCtrl != null && supportCmd && supportPTZ) {
            DeviceCmdService.getInstance(mCtx).ptzControl(playerCtrl.getDeviceId(), PTZControlType.PTZ_MOVE_STOP, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    NLog.e(TAG, "MOVE STOP result " + code);
                }
            });
        }
        if (null != gestureListener) {
            gestureListener.onTouchUp(this);
        }
    }

    @Override
    public void onTouchDown(DorbevoMediaPlayer player) {
        if (null != gestureListener) {
            gestureListener.onTouchDown(this);
        }
    }

    @Override
    public void onSingleClick(DorbevoMediaPlayer player) {
        if (null != gestureListener) {
            gestureListener.onSingleClick(this);
        }
        if (null != clickListener) {
            clickListener.onClick(this);
        }
    }

    @Override
    public void onDoubleClick(DorbevoMediaPlayer player) {
        if (null != gestureListener) {
            gestureListener.onDoubleClick(this);
        }
        if (null != doubleClickListener) {
            doubleClickListener.onDoubleClick(this);
        }
    }

    /**
     * Both default to true and are reset to true by initView(). They only mask PTZ commands for
     * their axis; gestures are still forwarded to the client listener.
     */
    private boolean ptzVerticalEnable = true;
    private boolean ptzHorizontalEnable = true;

    public void setPtzVertical(boolean ptzVerticalEnable) {
        this.ptzVerticalEnable = ptzVerticalEnable;
    }

    public void setPtzHorizontal(boolean ptzHorizontalEnable) {
        this.ptzHorizontalEnable = ptzHorizontalEnable;
    }

    /**
     * An upward move sends PTZ_MOVE_BOTTOM. The other three handlers pair the same way (down with
     * TOP, left with RIGHT, right with LEFT), so any change must keep the four pairings
     * consistent.
     */
    @Override
    public void onMoveUp(DorbevoMediaPlayer player) {
        if (playerCtrl != null && supportCmd && supportPTZ && ptzVerticalEnable) {
            DeviceCmdService.getInstance(mCtx).ptzControl(playerCtrl.getDeviceId(), PTZControlType.PTZ_MOVE_BOTTOM, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    NLog.e(TAG, "MOVE UP result " + code);
                }
            });
        }
        if (null != gestureListener) {
            gestureListener.onMoveUp(this);
        }
    }

    @Override
    public void onMoveDown(DorbevoMediaPlayer player) {
        if (playerCtrl != null && supportCmd && supportPTZ && ptzVerticalEnable) {
            DeviceCmdService.getInstance(mCtx).ptzControl(playerCtrl.getDeviceId(), PTZControlType.PTZ_MOVE_TOP, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    NLog.e(TAG, "MOVE DOWN result " + code);
                }
            });
        }
        if (null != gestureListener) {
            gestureListener.onMoveDown(this);
        }
    }

    /**
     * Horizontal moves check ptzHorizontalEnable rather than the vertical flag. Otherwise the same
     * conditions and logging apply as for vertical moves.
     */
    @Override
    public void onMoveLeft(DorbevoMediaPlayer player) {
        if (playerCtrl != null && supportCmd && supportPTZ && ptzHorizontalEnable) {
            DeviceCmdService.getInstance(mCtx).ptzControl(playerCtrl.getDeviceId(), PTZControlType.PTZ_MOVE_RIGHT, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    NLog.e(TAG, "MOVE LEFT result " + code);
                }
            });
        }
        if (null != gestureListener) {
            gestureListener.onMoveLeft(this);
        }
    }

    @Override
    public void onMoveRight(DorbevoMediaPlayer player) {
        if (playerCtrl != null && supportCmd && supportPTZ && ptzHorizontalEnable) {
            DeviceCmdService.getInstance(mCtx).ptzControl(playerCtrl.getDeviceId(), PTZControlType.PTZ_MOVE_LEFT, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    NLog.e(TAG, "MOVE RIGHT result " + code);
                }
            });
        }
        if (null != gestureListener) {
            gestureListener.onMoveRight(this);
        }
    }

    public void setGestureListener(PlayerGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setPlayerClickListener(PlayerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPlayerDoubleClickListener(PlayerDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /**
     * Wraps the client listener so that every callback reports this layout as the player. The
     * wrapper also drives the loading indicator, which means the indicator is hidden on video
     * start only if this method has been called. It has no effect after destroy(), and passing
     * null still installs the wrapper for its loading behaviour.
     */
    public void setPlayerListener(final OnPlayerListener listener) {
        if (playerCtrl == null) {
            return;
        }
        playerCtrl.setPlayerListener(new OnPlayerListener() {
            @Override
            public void onUpdateTime(DorbevoMediaPlayer player, int timeS, int totalS, long realTime) {
                if (null != listener) {
                    listener.onUpdateTime(DorbevoMediaPlayer.this, timeS, totalS, realTime);
                }
            }

            @Override
            public void onPlayFinish(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onPlayFinish(DorbevoMediaPlayer.this);
                }
            }

            @Override
            public void onPlayOneFinish(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onPlayOneFinish(DorbevoMediaPlayer.this);
                }
            }

            // The client is notified first and then loading is hidden. This is where the indicator
            // shown by startPlay() normally goes away.
            @Override
            public void onVideoStart(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onVideoStart(DorbevoMediaPlayer.this);
                }
                playerView.hideLoading();
            }

            @Override
            public void onAudioStart(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onAudioStart(DorbevoMediaPlayer.this);
                }
            }

            // Buffering toggles the indicator: start shows it, while stop and onVideoStop hide it
            // again.
            @Override
            public void onBufferingStart(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onBufferingStart(DorbevoMediaPlayer.this);
                }
                playerView.showLoading();
            }

            @Override
            public void onBufferingStop(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onBufferingStop(DorbevoMediaPlayer.this);
                }
                playerView.hideLoading();
            }

            @Override
            public void onRecordTimer(DorbevoMediaPlayer player, int seconds) {
                if (null != listener) {
                    listener.onRecordTimer(DorbevoMediaPlayer.this, seconds);
                }
            }

            @Override
            public void onVideoStop(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onVideoStop(DorbevoMediaPlayer.this);
                }
                playerView.hideLoading();
            }

            @Override
            public void onAudioStop(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onAudioStop(DorbevoMediaPlayer.this);
                }
            }

            @Override
            public void onBitrate(DorbevoMediaPlayer player, double bitrate) {
                if (null != listener) {
                    listener.onBitrate(DorbevoMediaPlayer.this, bitrate);
                }
            }

            @Override
            public void onFps(DorbevoMediaPlayer player, int fps) {
                if (null != listener) {
                    listener.onFps(DorbevoMediaPlayer.this, fps);
                }
            }

            @Override
            public void onPlayFileBad(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onPlayFileBad(DorbevoMediaPlayer.this);
                }
            }

            @Override
            public void onTalkingStart(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onTalkingStart(DorbevoMediaPlayer.this);
                }
            }

            @Override
            public void onTalkingStop(DorbevoMediaPlayer player) {
                if (null != listener) {
                    listener.onTalkingStop(DorbevoMediaPlayer.this);
                }
            }

            @Override
            public void onRecordStart(DorbevoMediaPlayer player, boolean success, String filePath) {
                if (null != listener) {
                    listener.onRecordStart(DorbevoMediaPlayer.this, success, filePath);
                }
            }

            @Override
            public void onRecordStop(DorbevoMediaPlayer player, boolean success, String filePath) {
                if (null != listener) {
                    listener.onRecordStop(DorbevoMediaPlayer.this, success, filePath);
                }
            }

            @Override
            public void onSnapShot(DorbevoMediaPlayer player, boolean success, String filePath) {
                if (null != listener) {
                    listener.onSnapShot(DorbevoMediaPlayer.this, success, filePath);
                }
            }
        });
    }

    /**
     * Passes externally supplied frames, with offset, length, timestamp and frame type, straight
     * to the controller. Both this method and putOutsideAudioData return -1 once destroy() has
     * cleared the controller.
     */
    public int putOutsideVideoData(byte[] videoData, int offset, int length, long timeStamp, int frameType) {
        if (playerCtrl != null) {
            return playerCtrl.putOutsideVideoData(videoData, offset, length, timeStamp, frameType);
        }
        return -1;
    }

    public int putOutsideAudioData(byte[] audioData, int offset, int length, long timeStamp, int frameType) {
        if (playerCtrl != null) {
            return playerCtrl.putOutsideAudioData(audioData, offset, length, timeStamp, frameType);
        }
        return -1;
    }
}
