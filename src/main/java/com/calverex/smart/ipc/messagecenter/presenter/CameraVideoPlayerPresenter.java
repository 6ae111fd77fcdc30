/*
 * Controls playback and download of one message video. Each play control is sent to the model
 * together with the matching audio call, so sound and picture start and stop together. The model
 * reports progress and results through the shared handler, and handleMessage turns each code into
 * a view update. Download state is also held by the model, which lets onPause cancel a running
 * download.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.model.CameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CameraVideoPlayerPresenter extends BasePresenter {
    private ICameraVideoPlayModel playModel;
    private ICameraVideoPlayView playView;

    private static final String TAG = "CameraVideoPlayerPresenter";

    public CameraVideoPlayerPresenter(Context context, String devId, ICameraVideoPlayView playView) {
        super(context);
        this.playView = playView;
        this.playModel = new CameraVideoPlayModel(context, devId, mHandler);
    }


    /**
     * Wraps the single id in a list of one, because the model deletes by list.
     */
    public void deleteMessage(String msgId) {
        List<String> msgIds = new ArrayList<>();
        msgIds.add(msgId);
        playModel.deleteMessage(msgIds);
    }

    /**
     * For the start, play, pause and finish codes, only an arg1 of 0 updates the view, and other
     * values are dropped. Every message is still passed to the base class afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 10099:
                if (msg.arg1 == 0) {
                    playView.startPlay();
                }
                break;
            case 10100:
                // msg.obj must be a Map; it is passed on unchecked.
                playView.updatePlayProgress((Map) msg.obj);
                break;
            case 10103:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                }
                break;
            case 10102:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PAUSE);
                }
                break;
            case 10101:
                // Unlike the other play codes, this one resumes the video and shows PLAY without
                // checking arg1.
                playModel.resumeVideo();
                playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                break;
            case 10104:
                if (msg.arg1 == 0) {
                    playView.finishPlay();
                }
                break;
            case 11005:
                playView.finishActivity();
                break;
            case 10106:
                // An arg1 of 0 means the download started and opens the dialog. Any other value
                // logs msg.obj and shows a failure toast.
                if (msg.arg1 == 0) {
                    playView.showDownloadDialog();
                } else {
                    L.e(TAG, "download video msg err: " + msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;
            case 10107:
                L.d(TAG, "download video msg progress " + msg.obj);
                // msg.obj must be an Integer, since it is unboxed to int for the progress bar.
                playView.showDownloadProgress((int) msg.obj);
                break;
            case 10108:
                // The dialog is always hidden, and a failure toast is added only when arg1 is 1.
                playView.hideDownloadDialog();
                if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;
            case 10109:
                playView.hideDownloadDialog();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playModel.onDestroy();
    }

    /**
     * Cancels a running download when the screen pauses. Playback is not touched here.
     */
    public void onPause() {
        if (playModel.isDownloading()) {
            playModel.cancelDownload();
        }
    }

    public void videoPause() {
        // Stops the audio along with the picture so sound does not keep playing while the video is
        // paused.
        playModel.pauseVideo();
        playModel.stopVideoVoice();
    }

    public void videoPlay(String url, int time, String mDevId) {
        // time is passed straight to the model along with the url and device id.
        playModel.playVideo(url, time, mDevId);
        playModel.playVideoVoice();
    }

    public void videoResume() {
        playModel.resumeVideo();
        playModel.playVideoVoice();
    }

    /**
     * Stops both video and audio. A later start then needs videoPlay, not videoResume.
     */
    public void videoStop() {
        playModel.stopVideo();
        playModel.stopVideoVoice();
    }

    public void cancelDownload() {
        playModel.cancelDownload();
    }

    public void downloadVideo(@Nullable String url, @Nullable String fileName) {
        playModel.downloadVideo(url, fileName);
    }

    public void generateMonitor(IRegistorIOTCListener listener) {
        playModel.generateMonitor(listener);
    }

    /**
     * Returns a fixed value that does not depend on the model or the device.
     */
    public int getSdkProvider() {
        return 2;
    }

    public boolean isPlayEnd() {
        // True only when the model reports STATE_COMPLETED, so a paused or stopped video does not
        // count as ended.
        return playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_COMPLETED;
    }

    public boolean isPlaying() {
        return playModel.isPlaying();
    }

    public void onResume() {
        playModel.onResume();
    }

    public void shareVideo(String playUrl, String devId) {
        playModel.shareVideo(playUrl, devId);
    }

}
