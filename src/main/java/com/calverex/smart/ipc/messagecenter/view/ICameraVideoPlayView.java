/*
 * Callbacks the video message page receives: playback start, progress and state, the end of play,
 * a download dialog with its progress, toasts by string resource, and closing the page.
 */
package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

import java.util.Map;

/** The video message page. */
public interface ICameraVideoPlayView {
    void startPlay();

    /** "progress" and "duration" of the clip. */
    void updatePlayProgress(Map<String, Long> videoFrameInfo);

    void updatePlayStateView(VideoPlayerController.VideoPlayState playState);

    void finishPlay();

    void finishActivity();

    void showDownloadDialog();

    void showDownloadProgress(int pos);

    void hideDownloadDialog();

    void showToast(int resId);
}
