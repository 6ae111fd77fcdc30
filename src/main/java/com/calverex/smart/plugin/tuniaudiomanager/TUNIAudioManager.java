/*
 * Plays audio for a plugin host, keeping one MediaPlayer per contextId in mMediaRecords and a
 * matching state code in playerStatus. play builds the player and calls startPlayer, whose
 * prepared listener starts playback and a 500 ms progress Timer. pause, resume, seek, stop and
 * destroy each look the record up by contextId. Progress ticks, seeks and completion send
 * timeUpdate events, and state changes send playerStatusUpdate events, both through TUNIEventBus
 * keyed by contextId. Each play requests audio focus and keeps its listener per contextId, so
 * completion, destroy and onContainerDestroy can abandon it.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContextBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.MediaRecord;
import com.calverex.smart.plugin.tuniaudiomanager.bean.PlayerStatusResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIAudioManager extends ThingBaseUniPlugin implements ITUNIAudioManagerSpec {
    private final String TAG = "TUNIAudioManager";
    /**
     * Internal state codes kept in playerStatus, separate from the 0/2 values sent out by
     * UpdatePlayerStatus. INITIALIZED is set after the data source is set; PREPARED and STARTED
     * are set in the prepared listener.
     */
    private final int IDLE = 0;
    private final int INITIALIZED = 1;
    private final int PREPARED = 2;
    private final int STARTED = 3;
    private final int PAUSED = 4;
    private final int STOPPED = 5;

    /**
     * Progress ticks run on a Timer thread and are posted here, so player queries happen on the
     * main looper. onContainerDestroy sets this to null, after which ticks post nothing.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * While play is the only writer, this holds at most one record per contextId, because play
     * releases and removes any existing record for the id before adding the new one.
     */
    private final List<MediaRecord> mMediaRecords = new ArrayList<>();

    /**
     * One Timer per contextId. turnOnMonitoringProgress creates one only when the key is absent,
     * and turnOffMonitoringProgress cancels it and removes it.
     */
    private Map<String, Timer> mProgressTimerMap = new HashMap<>();

    /**
     * A concurrent map, because the main-thread ticks, the focus listeners and the plugin calls
     * all read and write it.
     */
    private final Map<String, Integer> playerStatus = new ConcurrentHashMap<>();

    private AudioManager audioManager;
    /**
     * Holds the focus listener created most recently. requestAudioFocus registers whatever this
     * field holds, so it must be assigned first; mFocusListeners keeps each context's listener so
     * it can be abandoned later.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private final Map<String, AudioManager.OnAudioFocusChangeListener> mFocusListeners = new HashMap<>();

    public TUNIAudioManager(TUNIContext ctx) {
        super(ctx);
    }

    @Override
    public void play(InnerAudioBean innerAudioBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        try {
            // The loop breaks right after remove, so the list is not touched again during the
            // for-each and no ConcurrentModificationException follows. The old player is stopped
            // and released before its replacement is made.
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(innerAudioBean.contextId)) {
                    turnOffMonitoringProgress(mediaRecord.contextId);
                    mediaRecord.mediaPlayer.stop();
                    mediaRecord.mediaPlayer.release();
                    mMediaRecords.remove(mediaRecord);
                    break;
                }
            }

            final MediaPlayer mediaPlayer = new MediaPlayer();
            final Integer oldStatus = playerStatus.get(innerAudioBean.contextId);
            if (getContext() != null) {
                // On API 35 and up, a src that names an existing file is read through a file
                // descriptor, and the stream is closed once setDataSource returns, as MediaPlayer
                // allows. Other sources go through getRealUrlPath, so a relative name resolves
                // under the assets dir.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (isLocalFullPath(innerAudioBean.src)) {
                        FileInputStream fis = new FileInputStream(
                                new File(innerAudioBean.src));
                        try {
                            mediaPlayer.setDataSource(fis.getFD());
                        } finally {
                            fis.close();
                        }
                    } else {
                        mediaPlayer.setDataSource(getContext(), Uri.parse(getRealUrlPath(innerAudioBean.src)));
                    }
                } else {
                    mediaPlayer.setDataSource(getContext(), Uri.parse(getRealUrlPath(innerAudioBean.src)));
                }
                // The record is added before startPlayer, so pause, seek and destroy can find it
                // while preparation is still pending.
                playerStatus.put(innerAudioBean.contextId, INITIALIZED);
                mMediaRecords.add(new MediaRecord(innerAudioBean.contextId, mediaPlayer));
                startPlayer(mediaPlayer, innerAudioBean);
                monitorPlayerStatus(mediaPlayer, innerAudioBean.contextId);
            } else {
                TUNIResultUtil.error(failed, TUNIPluginError.CONTEXT_IS_INVALID);
                return;
            }
            // Success means preparation has begun, not that sound is playing; playback starts
            // later, in onPrepared.
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            // Any exception while setting the source or starting preparation, such as an
            // unreadable file, is reported as BASEKIT_AUDIO_PLAY_ERROR.
            e.printStackTrace();
            TUNIResultUtil.error(failed, TUNIPluginError.BASEKIT_AUDIO_PLAY_ERROR);
        }
    }

    @Override
    public void pause(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        try {
            // pause checks no state. Any exception from MediaPlayer.pause lands in the catch and
            // is reported with the same INCORRECT_PARAM message as an unknown id.
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(innerAudioContext.contextId)) {
                    mediaRecord.mediaPlayer.pause();
                    playerStatus.put(innerAudioContext.contextId, PAUSED);
                    // Listeners get status 0, and the progress timer is cancelled so no ticks
                    // arrive while paused; resume restarts it.
                    UpdatePlayerStatus(innerAudioContext.contextId, 0);
                    turnOffMonitoringProgress(mediaRecord.contextId);
                    TUNIResultUtil.success(success);
                    return;
                }
            }
            // The message joins the id and the text with no space, so id "abc" gives "abcis
            // incorrect".
            TUNIResultUtil.error(failed, TUNIPluginError.INCORRECT_PARAM, innerAudioContext.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(failed, TUNIPluginError.INCORRECT_PARAM, innerAudioContext.contextId + "is incorrect");
        }
    }

    @Override
    public void stop(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        try {
            // An id with no status gives null here, and unboxing it throws, so the catch reports
            // BASEKIT_AUDIO_STOP_ERROR rather than INCORRECT_PARAM.
            int status = playerStatus.get(innerAudioContext.contextId);
            for (MediaRecord mediaRecord : mMediaRecords) {
                // Only a STARTED or PREPARED player is stopped; a PAUSED or STOPPED one falls
                // through to INCORRECT_PARAM. The record stays in the list until play replaces it
                // or destroy removes it.
                if (mediaRecord.contextId.equals(innerAudioContext.contextId) && (status == STARTED || status == PREPARED)) {
                    mediaRecord.mediaPlayer.stop();
                    playerStatus.put(innerAudioContext.contextId, STOPPED);
                    turnOffMonitoringProgress(innerAudioContext.contextId);
                    UpdatePlayerStatus(innerAudioContext.contextId, 0);
                    TUNIResultUtil.success(success);
                    return;
                }
            }
            TUNIResultUtil.error(failed, TUNIPluginError.INCORRECT_PARAM, innerAudioContext.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(failed, TUNIPluginError.BASEKIT_AUDIO_STOP_ERROR);
        }
    }

    @Override
    public void seek(@NonNull InnerAudioSeekBean innerAudioSeekBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(innerAudioSeekBean.contextId)) {
                    // position is in seconds and seekTo takes milliseconds, so 2.5 becomes 2500.
                    mediaRecord.mediaPlayer.seekTo((int) (innerAudioSeekBean.position * 1000));

                    TimeUpdateResponse tuResponse = new TimeUpdateResponse();
                    tuResponse.contextId = mediaRecord.contextId;
                    int currentPosition;
                    int duration;
                    // Locks on the player, as the progress tick does, so position and duration are
                    // read as a pair.
                    synchronized (mediaRecord.mediaPlayer) {
                        currentPosition = mediaRecord.mediaPlayer.getCurrentPosition();
                        duration = mediaRecord.mediaPlayer.getDuration();
                    }
                    // A zero duration sends no event. Example: position 30000 of 120000 ms gives
                    // time 0.25 and current 30, since integer division drops the fraction.
                    if (duration > 0) {
                        float progress = currentPosition / (float) duration;
                        tuResponse.time = progress;
                        tuResponse.current = currentPosition / 1000;

                        timeUpdate(tuResponse);
                    }

                    TUNIResultUtil.success(success);
                    return;
                }
            }
            TUNIResultUtil.error(failed, TUNIPluginError.INCORRECT_PARAM, innerAudioSeekBean.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(failed, TUNIPluginError.BASEKIT_AUDIO_SEEK_ERROR);
        }
    }

    public void startPlayer(final MediaPlayer mediaPlayer, final InnerAudioBean soundOptions) {
        // Preparation is asynchronous, and the two listeners below drive the remaining state
        // changes.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Applies loop, volume on both channels, startTime in seconds times 1000 as a
                // millisecond seek, and playbackRate as speed before start. It then marks STARTED,
                // sends status 2 and starts the progress timer.
                playerStatus.put(soundOptions.contextId, PREPARED);
                mp.setLooping(soundOptions.loop);
                mp.setVolume(soundOptions.volume.floatValue(), soundOptions.volume.floatValue());
                mp.seekTo(soundOptions.startTime * 1000);
                PlaybackParams playbackParams = new PlaybackParams();
                playbackParams.setSpeed(soundOptions.playbackRate);
                mp.setPlaybackParams(playbackParams);
                mp.start();
                playerStatus.put(soundOptions.contextId, STARTED);
                UpdatePlayerStatus(soundOptions.contextId, 2);
                turnOnMonitoringProgress(soundOptions.contextId, mp);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // State goes to STOPPED first, so any tick still queued fails its PREPARED/STARTED
                // check and sends nothing.
                playerStatus.put(soundOptions.contextId, STOPPED);
                TimeUpdateResponse tuResponse = new TimeUpdateResponse();
                tuResponse.contextId = soundOptions.contextId;
                // Completion always reports time 1 and, when the duration is known, current in
                // seconds with a fraction: 125400 ms gives 125.4, unlike the truncated ticks.
                tuResponse.time = 1F;
                if (mp != null && mp.getDuration() > 0) {
                    tuResponse.current = mp.getDuration() / 1000F;
                }
                timeUpdate(tuResponse);
                // Abandons the focus listener registered by this context's play.
                abandonAudioFocus(soundOptions.contextId);
                turnOffMonitoringProgress(soundOptions.contextId);
                UpdatePlayerStatus(soundOptions.contextId, 0);
            }
        });
    }


    /**
     * Wraps a contextId and an outward status code and sends them through playerStatusUpdate. The
     * code is 0 on pause, stop and completion and 2 on start and resume.
     */
    private void UpdatePlayerStatus(String contextId, int status) {
        PlayerStatusResponse playerResponse = new PlayerStatusResponse();
        playerResponse.contextId = contextId;
        playerResponse.status = status;
        playerStatusUpdate(playerResponse);
    }

    private String getLocalFullPath(final String path) {
        // Plain concatenation with no separator added: assets dir "x/" and "y.mp3" give "x/y.mp3".
        return getUniContext().getExtraEnv().getAssetsDir() + path;
    }


    private String getRealUrlPath(String url) {
        // A src is used as is when it starts with "http" (which includes https) or names an
        // existing file; anything else is treated as relative to the assets dir.
        if (!isNetworkSrc(url) && !isLocalFullPath(url)) {
            return getLocalFullPath(url);
        }
        return url;
    }

    private boolean isLocalFullPath(String src) {
        try {
            // A null src makes the File constructor throw; that is logged and treated as not
            // local.
            return new File(src).exists();
        } catch (Exception e) {
            L.w("=GZL=", "TUNIAudioManager isLocalFullPath error=" + e);
        }
        return false;
    }

    private boolean isNetworkSrc(String src) {
        if (src != null && src.startsWith("http")) {
            return true;
        }
        return false;
    }

    private void monitorPlayerStatus(final MediaPlayer mediaPlayer, final String contextId) {
        // A replaced player of this context gives up its focus listener; other contexts keep theirs.
        abandonAudioFocus(contextId);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Read when the callback fires, not at registration, so it reflects pauses and
                // stops made since then.
                final Integer currentStatus = playerStatus.get(contextId);
                switch (focusChange) {
                    //短暂性丢失焦点
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                        // Pauses only a player that is STARTED and actually playing, and does the
                        // same for transient and permanent loss. Focus gain falls to default, so
                        // nothing resumes automatically, and the progress timer is not cancelled
                        // here.
                        if (mediaPlayer != null && currentStatus != null && currentStatus == STARTED && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playerStatus.put(contextId, PAUSED);
                            PlayerStatusResponse playerResponse = new PlayerStatusResponse();
                            playerResponse.contextId = contextId;
                            playerResponse.status = 0;
                            playerStatusUpdate(playerResponse);
                            L.i(TAG, "playerStatusUpdate");
                        }
                        break;
                    //永久丢失焦点
                    case AudioManager.AUDIOFOCUS_LOSS:
                        L.i(TAG, "AUDIOFOCUS_LOSS");
                        if (mediaPlayer != null && currentStatus != null && currentStatus == STARTED && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playerStatus.put(contextId, PAUSED);
                            PlayerStatusResponse playerResponse = new PlayerStatusResponse();
                            playerResponse.contextId = contextId;
                            playerResponse.status = 0;
                            playerStatusUpdate(playerResponse);
                            L.i(TAG, "playerStatusUpdate");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Stored before the request, so abandonAudioFocus can later find this listener by
        // contextId.
        mFocusListeners.put(contextId, audioFocusChangeListener);
        requestAudioFocus();
    }

    private void abandonAudioFocus(String contextId) {
        // Removing first makes a second call for the same id a no-op.
        AudioManager.OnAudioFocusChangeListener listener = mFocusListeners.remove(contextId);
        if (audioManager != null && listener != null) {
            audioManager.abandonAudioFocus(listener);
        }
    }

    private void requestAudioFocus() {
        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void turnOffMonitoringProgress(String contextId) {
        // A no-op for an id without a timer, so pause, stop, completion and destroy may each call
        // it in any order.
        if (mProgressTimerMap.containsKey(contextId) && mProgressTimerMap.get(contextId) != null) {
            mProgressTimerMap.get(contextId).cancel();
            mProgressTimerMap.remove(contextId);
        }
    }

    private void turnOnMonitoringProgress(final String contextId, final MediaPlayer mediaPlayer) {
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread. The null check stops posting once onContainerDestroy
                // has cleared mainHandler.
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Integer curStatus = playerStatus.get(contextId);
                                // A tick sends an event only for a PREPARED or STARTED player that
                                // is playing with a known duration, and only when progress lies
                                // between 0 and 1.
                                if (curStatus != null && (curStatus == PREPARED || curStatus == STARTED)) {
                                    if (mediaPlayer != null) {
                                        synchronized (mediaPlayer) {
                                            int currentPosition = mediaPlayer.getCurrentPosition();
                                            int duration = mediaPlayer.getDuration();
                                            if (mediaPlayer.isPlaying() && duration > 0 && currentPosition != -1) {
                                                float progress = currentPosition / (float) duration;
                                                if (progress >= 0 && progress <= 1) {
                                                    TimeUpdateResponse tuResponse = new TimeUpdateResponse();
                                                    tuResponse.contextId = contextId;
                                                    tuResponse.time = progress;
                                                    tuResponse.current = currentPosition / 1000;
                                                    timeUpdate(tuResponse);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!mediaPlayer.isPlaying() && mediaPlayer.getDuration() == mediaPlayer.getCurrentPosition()) { //播放结束，再次进度回调
                                            TimeUpdateResponse tuResponse = new TimeUpdateResponse();
                                            tuResponse.contextId = contextId;
                                            tuResponse.time = 1F;
                                            timeUpdate(tuResponse);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        };
        // If a timer already exists for this id, the new task is dropped, so repeated resume calls
        // do not stack timers. The timer fires at once and then every 500 ms.
        if (!mProgressTimerMap.containsKey(contextId)) {
            Timer mTimer = new Timer();
            mProgressTimerMap.put(contextId, mTimer);
            mTimer.schedule(mTimerTask, 0, 500);
        }
    }

    @Override
    public void resume(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                // Matches only a player that is not already playing, so resuming a playing id
                // reports INCORRECT_PARAM. A start failure, such as start on a stopped player, is
                // caught and reported the same way.
                if (mediaRecord.contextId.equals(innerAudioContext.contextId) && !mediaRecord.mediaPlayer.isPlaying()) {
                    mediaRecord.mediaPlayer.start();
                    turnOnMonitoringProgress(mediaRecord.contextId, mediaRecord.mediaPlayer);
                    playerStatus.put(innerAudioContext.contextId, STARTED);
                    UpdatePlayerStatus(innerAudioContext.contextId, 2);
                    TUNIResultUtil.success(success);
                    return;
                }
            }
            TUNIResultUtil.error(failed, TUNIPluginError.INCORRECT_PARAM, innerAudioContext.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(failed, TUNIPluginError.INCORRECT_PARAM, innerAudioContext.contextId + "is incorrect");
        }
    }

    @Override
    public void destroy(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        // Every match is torn down, but only the last one is remembered for removal; since play
        // keeps one record per id, that is the only one. If nothing matches, remove(null) changes
        // nothing and success is still reported.
        MediaRecord tempRecord = null;
        for (MediaRecord mediaRecord : mMediaRecords) {
            if (mediaRecord.contextId.equals(innerAudioContext.contextId)) {
                turnOffMonitoringProgress(mediaRecord.contextId);
                abandonAudioFocus(mediaRecord.contextId);
                final MediaPlayer mediaPlayer = mediaRecord.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    // Marks the record as released so the null checks elsewhere skip it.
                    mediaRecord.mediaPlayer = null;
                }
                tempRecord = mediaRecord;
            }
        }
        mMediaRecords.remove(tempRecord);
        playerStatus.remove(innerAudioContext.contextId);

        TUNIResultUtil.success(success);
    }

    @Override
    public void destroyPlayer(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        // Performs the same teardown as destroy, step for step.
        MediaRecord tempRecord = null;
        for (MediaRecord mediaRecord : mMediaRecords) {
            if (mediaRecord.contextId.equals(innerAudioContext.contextId)) {
                turnOffMonitoringProgress(mediaRecord.contextId);
                abandonAudioFocus(mediaRecord.contextId);
                final MediaPlayer mediaPlayer = mediaRecord.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaRecord.mediaPlayer = null;
                }
                tempRecord = mediaRecord;
            }
        }
        mMediaRecords.remove(tempRecord);
        playerStatus.remove(innerAudioContext.contextId);

        TUNIResultUtil.success(success);
    }

    @Override
    public void getAudioFileDuration(@NonNull AudioFileParams audioFileParams, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        // A null path reports LACK_OF_PARAM, and any exception from the retriever reports
        // BASEKIT_FILE_NOT_EXIST. The finally block releases the retriever on both paths.
        if (audioFileParams != null && audioFileParams.path != null) {
            String duration = null;
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(audioFileParams.path);
                    duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    mmr.release();
                }
            } catch (Exception e) {
                TUNIResultUtil.error(failed, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
                return;
            }
            AudioFileResponse audioFileResponse = new AudioFileResponse();
            // The duration metadata is a millisecond string, so "183000" becomes 183000; absent
            // metadata gives 0.
            if (TextUtils.isEmpty(duration)) {
                audioFileResponse.duration = 0;
            } else {
                audioFileResponse.duration = Integer.valueOf(duration);
            }
            TUNIResultUtil.success(success, audioFileResponse);
        } else {
            TUNIResultUtil.error(failed, TUNIPluginError.LACK_OF_PARAM);
        }
    }

    @Override
    public void onTimeUpdate(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        // timeUpdate sends its events whether or not this was called, so this only acknowledges;
        // the same holds for the three methods below.
        TUNIResultUtil.success(success);
    }

    @Override
    public void offTimeUpdate(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        TUNIResultUtil.success(success);
    }

    @Override
    public void onPlayerStatusUpdate(@NonNull InnerAudioContextBean innerAudioContextBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        TUNIResultUtil.success(success);
    }

    @Override
    public void offPlayerStatusUpdate(@NonNull InnerAudioContextBean innerAudioContextBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        TUNIResultUtil.success(success);
    }


    @Override
    public void onContainerDestroy() {
        // Releases every player, cancels every timer and abandons every stored focus listener. It
        // then drops queued main-thread ticks and nulls the handler, so timer tasks that still
        // fire post nothing.
        super.onContainerDestroy();

        for (MediaRecord mediaRecord : mMediaRecords) {
            final MediaPlayer mediaPlayer = mediaRecord.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaRecord.mediaPlayer = null;
            }
        }
        mMediaRecords.clear();
        playerStatus.clear();
        for (Timer timer : mProgressTimerMap.values()) {
            timer.cancel();
        }
        mProgressTimerMap.clear();
        if (audioManager != null) {
            for (AudioManager.OnAudioFocusChangeListener listener : mFocusListeners.values()) {
                audioManager.abandonAudioFocus(listener);
            }
        }
        mFocusListeners.clear();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Override
    public void timeUpdate(TimeUpdateResponse timeUpdateResponse) {
        if (getUniContext() != null) {
            // Sent under this event name with the contextId as key, and skipped when there is no
            // uni context.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIAudioManager.timeUpdate", timeUpdateResponse.contextId, timeUpdateResponse);
        }
    }

    @Override
    public void playerStatusUpdate(PlayerStatusResponse playerStatus) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIAudioManager.playerStatusUpdate", playerStatus.contextId, playerStatus);
        }
    }

    @Override
    public void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed) {
        // No player is made here; play creates one on the first use of a contextId.
        TUNIResultUtil.success(success);
    }
}
