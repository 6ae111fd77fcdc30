/*
 * Drives a playback control bar. It inflates a layout with a seek bar and two time labels, reports
 * user drags on the seek bar to a registered MediaPlayerControlImpl, and lets the player push
 * progress, buffer and time text back in. A drag runs onStartTrackingTouch, then onProgressChanged
 * for each user move, then onStopTrackingTouch, which moves mState through START, SLIDING and END.
 * setProgressBar reads that same state and drops player updates while it is SLIDING, so the thumb
 * stays where the user puts it. With no listener set through setMediaControl, drags only move the
 * bar.
 */
package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoPlayerController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private final static String TAG = "VideoPlayerController";
    private LinearLayout videoOperaLl;
    private TextView mStartTimeTxt;
    private TextView mEndTimeTxt;
    private SeekBar mProgressSeekBar;
    private MediaPlayerControlImpl mMediaControl;
    /**
     * Phase of the last drag. It stays null until the first touch and becomes SLIDING only once a
     * user move has been passed to a listener.
     */
    private VideoProgressState mState;

    public enum VideoProgressState {
        START,
        SLIDING,
        END
    }

    public enum VideoPlayState {
        PLAY,
        PAUSE
    }

    public VideoPlayerController(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.camera_video_player_controller, this);
        videoOperaLl = (LinearLayout) findViewById(R.id.video_opera_ll);
        mStartTimeTxt = (TextView) findViewById(R.id.start_time);
        mProgressSeekBar = (SeekBar) findViewById(R.id.media_controller_progress);
        mEndTimeTxt = (TextView) findViewById(R.id.end_time);
        initData();
    }

    private void initData() {
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        L.d(TAG, "onProgressChanged progress " + progress);
        // Calls to setProgress from setProgressBar also arrive here, but with fromUser false, so
        // they are not sent back to the listener.
        if (fromUser) {
            if (null != mMediaControl) {
                mState = VideoProgressState.SLIDING;
                mMediaControl.onProgress(mState, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStartTrackingTouch on");
        mState = VideoProgressState.START;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStopTrackingTouch on");
        // The state leaves SLIDING here, which lets setProgressBar update the bar again; the final
        // thumb position is reported once more as the seek target.
        mState = VideoProgressState.END;
        if (null != mMediaControl) {
            mMediaControl.onProgress(mState, seekBar.getProgress());
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long playTimeSec) {
        // The argument is treated as milliseconds and rounded up to a whole second; for example
        // 61500 gives 61.5, ceil gives 62, that becomes 62000 and is shown as "01:02".
        long secTime = (long) (Math.ceil(playTimeSec / 1000f) * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        // The value is formatted as a point after the epoch, so UTC keeps the local time zone
        // offset out of the minutes.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(secTime));
    }

    public void playFinish() {
        // Resets the elapsed label to "00:00" and shows the seek bar maximum as the total, so the
        // maximum must use the same unit as the times passed to setPlayProgressTxt.
        setPlayProgressTxt(0, mProgressSeekBar.getMax());
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    public void setPlayProgressTxt(int playTime, int totalTime) {
        // Zero or negative times skip formatting and show "00:00" directly.
        mStartTimeTxt.setText(playTime > 0 ? formatPlayTime(playTime) : "00:00");
        mEndTimeTxt.setText(totalTime > 0 ? formatPlayTime(totalTime) : "00:00");
    }

    @Override
    public void onClick(View v) {

    }

    public void setBackground(int resid) {
        videoOperaLl.setBackgroundColor(resid);
    }

    public void setProgressBar(int progress, int bufferProgress) {
        if (mState == VideoProgressState.SLIDING) {
            return;
        }
        int max = mProgressSeekBar.getMax();
        // Both values are clamped to the range 0 to max before use; with max 100, 120 becomes 100
        // and -5 becomes 0.
        progress = progress < 0 ? 0 : progress;
        progress = progress > max ? max : progress;
        bufferProgress = bufferProgress < 0 ? 0 : bufferProgress;
        bufferProgress = bufferProgress > max ? max : bufferProgress;
        mProgressSeekBar.setProgress(progress);
        mProgressSeekBar.setSecondaryProgress(bufferProgress);
    }

    public void setProgressMax(int progressMax) {
        mProgressSeekBar.setMax(progressMax);
    }

    /**
     * Callback set through setMediaControl; this class only calls onProgress, passing the current
     * phase and the seek bar position.
     */
    public interface MediaPlayerControlImpl {
        void onProgress(VideoProgressState progressState, int progress);
        void onPlay();
        void onPageChange();
    }
}
