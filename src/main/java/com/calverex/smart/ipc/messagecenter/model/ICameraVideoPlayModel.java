package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

import java.util.List;

/** The video message page's model: plays the clip, its sound, saves and shares it, deletes the message. */
public interface ICameraVideoPlayModel extends IMediaPlayerModel {
    CameraVideoPlayModel.CloudPlayState getPlayState();

    boolean isDownloading();

    boolean isPlaying();

    void playVideo(String videoUrl, int startTime, String encryptKey);

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void playVideoVoice();

    void stopVideoVoice();

    void generateMonitor(IRegistorIOTCListener monitor);

    void downloadVideo(String playUrl, String encryptKey);

    void shareVideo(String playUrl, String encryptKey);

    void cancelDownload();

    void deleteMessage(List<String> ids);
}
