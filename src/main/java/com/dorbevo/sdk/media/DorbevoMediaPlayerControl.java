/*
 * Controls one native player: start passes the stored surface, stream settings, tokens and
 * recorded fragments to the native side and begins playback, while talk, record, speed, seek and
 * snapshot calls are passed through to it. The surface must be supplied through setSurface before
 * start, because start hands over whatever surface is stored at that moment. Talk pairs native
 * talk with the shared audio capture service, whose buffers go either to the native sender or to
 * the caller's listener. The holder's keep-screen-on flag follows two switches: the stay-awake
 * state toggled by start, stop, destroy and the put calls, and the value from
 * setScreenOnWhilePlaying. Scale, transform, sharpness, surface and listener calls reach native
 * without taking the lock.
 */
package com.dorbevo.sdk.media;

import android.content.Context;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dorbevo.sdk.audio.record.AudioCaptureService;
import com.dorbevo.sdk.audio.record.OnAudioRecordDataListener;
import com.dorbevo.sdk.device.bean.PlaySpeed;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.SurfaceScaleType;
import com.dorbevo.sdk.jni.DorbevoPlayerNative;
import com.dorbevo.sdk.listener.OnPlayerListener;

import java.util.List;

/**
 * Wraps one DorbevoPlayerNative per instance; calls that touch native playback, talk or record state
 * hold this object's monitor so they do not interleave.
 */
public class DorbevoMediaPlayerControl {
    /**
     * Set by start through setupDeviceId and read by startTalk, so a talk begun before either of
     * them passes null to native.
     */
    private String deviceId;
    private DorbevoPlayerNative playerNative;
    /**
     * Derived from the holder in setSurface and handed to native setSource on each start.
     */
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * The holder keeps the screen on only while both this and mScreenOnWhilePlaying are true.
     */
    private boolean mStayAwake;
    private boolean mScreenOnWhilePlaying;
    private Context ctx;

    public DorbevoMediaPlayerControl(Context context) {
        ctx = context;
        playerNative = new DorbevoPlayerNative(context);
    }

    /**
     * True only when native reports 4, the same code setWaveoutState sends when enabling.
     */
    public boolean isWaveout() {
        synchronized (this) {
            return playerNative.isWaveout() == 4;
        }
    }

    /**
     * The audio routing hooks run before the lock is taken; native then receives 4 to enable or 5
     * to disable, and its result code is returned as is.
     */
    public int setWaveoutState(boolean enable) {
        //音频重置
        if (enable) {
            // change follow //nooieaudio
            audioChangeFollow(!isTalking());
        }
        else {
            if (isTalking()) {
                // change follow //nooieaudio
                audioChangeFollow(false);
            }
            else {
                // reset //nooieaudio
                audioReset();
            }
        }
        synchronized (this) {
            return playerNative.setWaveoutState((enable ? 4 : 5));
        }
    }

    public int isRecording() {
        synchronized (this) {
            return playerNative.isRecording();
        }
    }

    /**
     * Native talk starts first, then the sample rate native reports is read so the capture service
     * records at that rate.
     */
    public void startTalk(OnAudioRecordDataListener recorder, boolean supportCmd) {
        // nooieaudio
        audioChangeFollow(false);
        synchronized (this) {
            playerNative.startTalk(deviceId);
            int rate = playerNative.talkSimpleRate();
            // Each captured buffer goes to native sendTalkData when supportCmd is true, otherwise
            // to the caller's recorder.
            AudioCaptureService.getInstance().start(rate, new OnAudioRecordDataListener() {
                @Override
                public void onAudioData(byte[] buffer) {
                    if (supportCmd) {
                        playerNative.sendTalkData(buffer);
                    }
                    else {
                        // When supportCmd is false and no recorder was given, captured buffers are
                        // dropped.
                        if(recorder != null) {
                            recorder.onAudioData(buffer);
                        }
                    }
                }
            });
            // Event 511 is posted after capture has started and before the lock is released;
            // stopTalk posts 512.
            playerNative.postEventFromJave(511, 0, 0, null);
        }
    }

    /**
     * Capture always stops, but native talk stops only when isStopNative is true; the final event
     * is posted outside the lock.
     */
    public void stopTalk(boolean isStopNative) {
        // nooieaudio
        if (!isWaveout()) {
            audioReset();
        }
        AudioCaptureService.getInstance().stop();
        if (isStopNative) {
            synchronized (this) {
                playerNative.stopTalk();
            }
        }
        playerNative.postEventFromJave(512, 0, 0, null);
    }

    /**
     * Reports the capture service's state rather than anything native tracks.
     */
    public boolean isTalking() {
        return AudioCaptureService.getInstance().isRecord();
    }

    public void startRecord(String recordPath) {
        synchronized (this) {
            playerNative.startRecord(recordPath);
        }
    }

    public void stopRecord() {
        synchronized (this) {
            playerNative.stopRecord();
        }
    }

    public void setScale(float scale, int midX, int midY) {
        playerNative.setScale(scale, midX, midY);
    }

    public void setTransform(int rotate, int flip) {
        playerNative.setTransform(rotate, flip);
    }

    public void setSharpness(float sharpness) {
        playerNative.setSharpness(sharpness);
    }

    /**
     * Speeds not listed here, including normal speed, fall through to 1.0; SPEED_1_5, for example,
     * sends 1.5f.
     */
    public boolean setSpeed(PlaySpeed speed) {
        synchronized (this) {
            float fSpeed = 1.0f;
            switch (speed) {
                case SPEED_4:
                    fSpeed = 4.0f;
                    break;
                case SPEED_3:
                    fSpeed = 3.0f;
                    break;
                case SPEED_2:
                    fSpeed = 2.0f;
                    break;
                case SPEED_1_75:
                    fSpeed = 1.75f;
                    break;
                case SPEED_1_5:
                    fSpeed = 1.5f;
                    break;
                case SPEED_1_25:
                    fSpeed = 1.25f;
                    break;
                case SPEED_0_75:
                    fSpeed = 0.75f;
                    break;
                case SPEED_0_5:
                    fSpeed = 0.5f;
                    break;
                case SPEED_0_25:
                    fSpeed = 0.25f;
                    break;
                default:
                    break;
            }
            // True only when native returns 0.
            return playerNative.setSpeed(fSpeed) == 0;
        }
    }

    public void start(int codeType, int width, int height, int frameRate, List<RecordFragment> listFragment,
                      String deviceId, String token, String cloudToken, String nvToken, int bufferFragment,
                      int maxTimeInterval, long lastPts, int sampleFormat, int channelLayout, int sampleRate,
                      String resUrl, String resToken, String deviceUid, String accountId, String deviceFirm,
                      int deviceCache, int playBufferControl, String nickName, String phoneIp, String platform,
                      String appVersion) {
        synchronized (this) {
            // 常亮
            stayAwake(true);
            // 记录当前正在播放的摄像机
            setupDeviceId(deviceId);
            // A null fragment list becomes an empty array, so native always receives an array.
            RecordFragment[] arrFrag = new RecordFragment[0];
            if(listFragment != null) {
                arrFrag = new RecordFragment[listFragment.size()];
                for(int i = 0; i < listFragment.size(); i++) {
                    arrFrag[i] = listFragment.get(i);
                }
            }
            // mSurface is passed as it stands now; it is null if setSurface has not run or was
            // given null.
            playerNative.setSource(mSurface, codeType, width, height, frameRate, arrFrag, deviceId,
                    token, cloudToken, nvToken, bufferFragment, maxTimeInterval, lastPts, sampleFormat,
                    channelLayout, sampleRate, resUrl, resToken, deviceUid, accountId, deviceFirm,
                    deviceCache, playBufferControl, nickName, phoneIp, platform, appVersion);
            // 播放
            playerNative.start();
        }
    }

    /**
     * Forwards null for every id, token, URL and device field and 0 for the numeric stream fields
     * (0L for lastPts), keeping only the codec, size, rate, format, fragments, buffer control and
     * client details.
     */
    public void start(int codeType, int width, int height, int frameRate, int sampleFormat,
                      List<RecordFragment> listFragment, int playBufferControl,
                      String nickName, String phoneIp, String platform, String appVersion) {
        start(codeType, width, height, frameRate, listFragment, null, null,
                null, null, 0, 0, 0L, sampleFormat, 0, 0, null, null, null, null, null,
                0, playBufferControl, nickName, phoneIp, platform, appVersion);
    }

    /**
     * Every pushed frame re-asserts stay-awake before it is handed to native, whose result code is
     * returned.
     */
    public int putOutsideVideoData(byte[] buffer, int size, int duration, long pts, int type) {
        synchronized (this) {
            // 常亮
            stayAwake(true);
            return playerNative.putOutsideVideo(buffer, size, duration, pts, type);
        }
    }

    public int putOutsideAudioData(byte[] buffer, int size, int duration, long pts, int type) {
        synchronized (this) {
            // 常亮
            stayAwake(true);
            return playerNative.putOutsideAudio(buffer, size, duration, pts, type);
        }
    }

    /**
     * Runs without the lock, and native gets the new surface immediately, even while playback is
     * running; a null holder clears the surface.
     */
    public void setSurface(SurfaceHolder surfaceHolder) {
        // 轉化surface
        if (surfaceHolder != null) {
            mSurface = surfaceHolder.getSurface();
        } else {
            mSurface = null;
        }
        mSurfaceHolder = surfaceHolder;
        updateSurfaceScreenOn();
        playerNative.updateSurface(mSurface);
    }

    public void setSurfaceScaleType(SurfaceScaleType scaleType) {
        synchronized (this) {
            playerNative.setSurfaceScaleType(scaleType.getIntValue());
        }
    }

    public void stop() {
        synchronized(this) {
            // 取消常亮
            stayAwake(false);
            playerNative.stop();
        }
    }

    /**
     * Screen-on is released and native is destroyed under the lock; the audio reset happens after
     * the lock is released.
     */
    public void destroy() {
        synchronized(this) {
            // 取消常亮
            stayAwake(false);
            // 更新surface常亮
            updateSurfaceScreenOn();
            playerNative.destroy();
        }
        // reset
        audioReset();
    }

    /**
     * 设置播放控制器回调
     *
     * @param playerListener
     */
    public void setPlayerListener(OnPlayerListener playerListener) {
        playerNative.setPlayerListener(playerListener);
    }

    /**
     * The holder is updated only when the value actually changes.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mScreenOnWhilePlaying != screenOn) {
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    public void seek(int timestamp) {
        synchronized (this) {
            playerNative.seek(timestamp);
        }
    }

    public void snapShot(String snapShotFileName) {
        synchronized (this) {
            playerNative.snapShot(snapShotFileName);
        }
    }

    /**
     * True only when native reports 1.
     */
    public boolean isPlayingng() {
        synchronized (this) {
            return playerNative.isPlaying() == 1;
        }
    }


    /**
     * Records the stay-awake flag and reapplies the screen-on rule; the wake lock is touched only
     * when one exists.
     */
    private void stayAwake(boolean awake) {
        //唤醒锁
        if (mWakeLock != null) {
            if (awake && mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Without a holder this does nothing. With one, the screen stays on only if playback has
     * marked stay-awake and the caller asked for screen-on.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    public void setupDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    private void audioChangeFollow(boolean showLoading) {

    }

    private void audioReset() {
    }
}
