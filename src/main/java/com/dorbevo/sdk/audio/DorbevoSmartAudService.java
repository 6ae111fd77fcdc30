/*
 * Singleton that records microphone audio to an AAC file and plays such files back, never both at
 * once. A non-null recorder or player marks the active operation; starting one is refused while
 * the other is active. Starting either posts a handler-driven worker that reports remaining record
 * time or play position about once a second. MediaRecorder and MediaPlayer events and explicit
 * calls all end in stopAudRecord or stopAudPlay, which release the media object, clear the field
 * and tell the listener. The stop flags let the listener tell a normal finish from an error.
 */
package com.dorbevo.sdk.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorbevo.sdk.log.NLog;

import java.io.File;
import java.io.IOException;

public class DorbevoSmartAudService implements MediaRecorder.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static String TAG = DorbevoSmartAudService.class.getName();

    private static final int AUDIO_SAMPLE_RATE = 16000;
    private static final int AUDIO_CHANNELS = 1;
    private static final String DEFAULT_AUD_FILE_NAME = "dorbevo.aac";
    public static final int REC_DUARTION = 30000;

    /**
     * Created during class initialisation, so mHandler binds to the looper of the thread that
     * first loads this class, and every worker tick runs on that thread.
     */
    private static DorbevoSmartAudService manage = new DorbevoSmartAudService();
    private MediaRecorder audRecord;
    private MediaPlayer audPlay;

    private DorbevoSmartAudServiceListener listener;
    private String outputFile;
    private int recDuration;
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * True means a normal finish; each start resets the flag to true, and only error or
     * unknown-info paths set it to false before stopping. Its value is passed to onStopAudRec, and
     * stopAudPlayFlag likewise to onStopAudPlay.
     */
    private boolean stopAudRecordFlag = true;
    private boolean stopAudPlayFlag = true;
    private long startTime;
    /**
     * Cleared by stopTimer so that a tick already running returns without reposting itself.
     */
    private boolean timerRunning;

    // Periodically reports remaining record time or current play position
    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning) {
                return;
            }
            if (audRecord != null) {
                if (listener != null) {
                    // Remaining milliseconds from recDuration and startTime, e.g. 30000 − 12500
                    // elapsed = 17500, which becomes 17.5 seconds after the division.
                    float elapsedMillis = recDuration - (System.currentTimeMillis() - startTime);
                    float remain = Math.max(0, elapsedMillis / 1000.0f);
                    remain = Math.min(recDuration, remain);
                    listener.onAudRecRemain(remain);
                }
                // A delay of 995 ms gives roughly one tick per second, and the chain continues for
                // as long as a recorder exists.
                mHandler.postDelayed(this, 995);
            } else if (audPlay != null && audPlay.isPlaying()) {
                if (audPlay.isPlaying()) {
                    int elapsedMillis = audPlay.getCurrentPosition();
                    int duration = audPlay.getDuration();
                    if (listener != null) {
                        listener.onAudPlayTime(elapsedMillis / 1000.0f);
                    }
                }
                // When playback is paused or finished no repost happens, so the ticks end;
                // resumeAudPlay restarts them.
                mHandler.postDelayed(this, 995);
            }
        }
    };


    private DorbevoSmartAudService() {

    }

    public static DorbevoSmartAudService getInstance() {
        return manage;
    }

    /**
     * Resets startTime on each call; only the recording countdown reads it, since playback ticks
     * take the player's own position.
     */
    private void startTimer() {
        timerRunning = true;
        startTime = System.currentTimeMillis();
        mHandler.post(worker);
    }

    private void stopTimer() {
        timerRunning = false;
        mHandler.removeCallbacks(worker);
    }

    /**
     * True whenever a player exists but is not playing; with no player it returns false.
     */
    public boolean isPausePlay() {
        if (audPlay != null) {
            return !audPlay.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * A natural end of playback counts as finished, so the listener receives onStopAudPlay(true)
     * and the player is released.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopAudPlayFlag = true;
        stopAudPlay();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopAudPlayFlag = false;
        stopAudPlay();
        return false;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Maximum duration or file size stops the recording as finished, unknown info stops it as
        // a failure, and the other two cases only log.
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                NLog.i(TAG, "had reach the max duration");
                stopAudRecordFlag = true;
                stopAudRecord();
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING:
                NLog.i(TAG, "file size approaching the max size");
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED:
                NLog.i(TAG, "next output file started");
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                NLog.i(TAG, "had reach the max file size");
                stopAudRecordFlag = true;
                stopAudRecord();
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
                NLog.i(TAG, "unknown info");
                stopAudRecordFlag = false;
                stopAudRecord();
                break;
        }
    }

    /**
     * Returns true whenever a player exists, even if it was already paused; the timer is left in
     * place and stops once it sees isPlaying false.
     */
    public boolean pauseAudPlay() {
        if (audPlay != null) {
            audPlay.pause();
            if (listener != null) {
                listener.onPauseAudPlay();
            }
            NLog.i(TAG, "pause audio play");
            return true;
        } else {
            NLog.i(TAG, "audio play had released");
            return false;
        }
    }

    public boolean resumeAudPlay() {
        if (audPlay != null) {
            audPlay.start();
            // Removing any pending tick before posting a new one keeps two tick chains from
            // running at once.
            stopTimer();
            startTimer();
            if (listener != null) {
                listener.onResumeAudPlay();
            }
            NLog.i(TAG, "resume audio play");
            return true;
        } else {
            NLog.i(TAG, "audio play had released");
            return false;
        }
    }

    public void setAudServiceListener(DorbevoSmartAudServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Duration is in milliseconds and caps the recording through setMaxDuration; the result file
     * is always dorbevo.aac inside dir, replacing any earlier one.
     */
    public boolean startAudRecord(String dir, int duration) {
        // A null recorder means no recording is active; a live player blocks recording because
        // only one operation may run.
        if (audRecord == null) {
            if (audPlay != null) {
                NLog.e(TAG, "Please stop audio play");
                return false;
            }
            stopAudRecordFlag = true;
            outputFile = null;
            File recDir = new File(dir);
            if (!recDir.exists()) {
                boolean createSub = recDir.mkdirs();
                if (!createSub) {
                    NLog.e(TAG, "mkdirs failed");
                    return false;
                }
            }
            // The previous file is deleted and recreated, so every recording replaces the last one
            // at the same path.
            File audFile = new File(recDir, DEFAULT_AUD_FILE_NAME);
            if (audFile.exists()) {
                audFile.delete();
            }
            try {
                boolean createRes = audFile.createNewFile();
                if (!createRes) {
                    NLog.e(TAG, "create new file failed");
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputFile = audFile.getAbsolutePath();
            recDuration = duration;
            audRecord = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder and its
            // parameters, then output file and prepare; setting them out of order throws
            // IllegalStateException. The result is mono 16 kHz AAC in an ADTS stream.
            audRecord.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            audRecord.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            audRecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            audRecord.setAudioChannels(AUDIO_CHANNELS);
            audRecord.setAudioSamplingRate(AUDIO_SAMPLE_RATE);
            audRecord.setMaxDuration(duration);
            audRecord.setOnInfoListener(this);
            audRecord.setOutputFile(audFile.getAbsolutePath());
            // Only an IOException from prepare is caught; the recorder is then released and the
            // fields cleared, so a later call can try again.
            try {
                audRecord.prepare();
                audRecord.start();
                startTimer();
            } catch (IOException e) {
                e.printStackTrace();
                audRecord.release();
                audRecord = null;
                outputFile = null;
                return false;
            }
            if (listener != null) {
                listener.onStartAudRec();
            }
            return true;
        } else {
            NLog.e(TAG, "aud record had started");
            return false;
        }
    }

    /**
     * Accepts only an existing path ending in the recorder's file name and refuses while
     * recording; a null or empty path returns false.
     */
    public boolean startAudioPlay(Context context, String audPath) {
        if (TextUtils.isEmpty(audPath)) {
            return false;
        }
        if (audRecord != null) {
            NLog.e(TAG, "Please stop audio record");
            return false;
        }
        File audFile = new File(audPath);
        if (!audFile.exists()) {
            NLog.e(TAG, "file not exists");
            return false;
        }
        if (!audPath.endsWith(DEFAULT_AUD_FILE_NAME)) {
            NLog.e(TAG, "file is invalid");
            return false;
        }
        stopAudPlayFlag = true;
        // MediaPlayer.create returns null when the source cannot be prepared, which is reported
        // as a failure.
        audPlay = MediaPlayer.create(context, Uri.parse(audPath));
        if (audPlay == null) {
            NLog.e(TAG, "create media player failed");
            return false;
        }
        audPlay.setOnCompletionListener(this);
        audPlay.setOnErrorListener(this);
        // If start throws IllegalStateException, the exception is only printed, the timer is not
        // started, and the method still returns true after onStartAudPlay.
        try {
            audPlay.start();
            startTimer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onStartAudPlay();
        }
        return true;
    }

    /**
     * Stops the timer first so no tick reads a released player; pause and stop are wrapped because
     * either can throw IllegalStateException in some player states, while reset and release always
     * run.
     */
    public boolean stopAudPlay() {
        if (audPlay != null) {
            stopTimer();
            try {
                audPlay.pause();
                audPlay.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audPlay.reset();
            audPlay.release();
            audPlay = null;
            if (listener != null) {
                listener.onAudPlayTime(0);
                listener.onStopAudPlay(stopAudPlayFlag);
            }
            NLog.i(TAG, "stop audio play");
            return true;
        } else {
            NLog.i(TAG, "had stop audio play");
            return false;
        }
    }

    /**
     * MediaRecorder.stop throws RuntimeException when no valid audio was captured, e.g. when
     * stopped right after start; the recorder is still released and the listener still receives
     * the path. Unlike stopAudPlay, this method returns true even when nothing was recording.
     */
    public boolean stopAudRecord() {
        if (audRecord != null) {
            stopTimer();
            try {
                audRecord.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            audRecord.release();
            audRecord = null;
            if (listener != null) {
                listener.onAudRecRemain(0);
                listener.onStopAudRec(stopAudRecordFlag, outputFile);
            }
            // Cleared only after onStopAudRec, so the listener receives the path before it is
            // forgotten.
            outputFile = null;
            NLog.i(TAG, "stop audio record");
        } else {
            NLog.i(TAG, "had stop audio record");
        }
        return true;
    }


}
