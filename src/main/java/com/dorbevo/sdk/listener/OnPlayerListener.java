/*
 * Callback for events from a DorbevoMediaPlayer, and each method gets the player that raised it.
 * It covers snapshots, bitrate and frame rate reports, and the start and stop of audio, video,
 * recording, talking and buffering. It also carries a recording timer in seconds, playback time
 * updates per sub-play id, and end-of-playback and bad-file notices.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.media.DorbevoMediaPlayer;

public interface OnPlayerListener {
    void onSnapShot(DorbevoMediaPlayer player, boolean isSuccess, String snapShopPath);
    void onBitrate(DorbevoMediaPlayer player, double bitRate);
    void onFps(DorbevoMediaPlayer player, int fps);
    void onAudioStart(DorbevoMediaPlayer player);
    void onAudioStop(DorbevoMediaPlayer player);
    void onVideoStart(DorbevoMediaPlayer player);
    void onVideoStop(DorbevoMediaPlayer player);
    void onRecordStart(DorbevoMediaPlayer player, boolean success, String fileName);
    void onRecordStop(DorbevoMediaPlayer player, boolean success, String fileName);
    void onRecordTimer(DorbevoMediaPlayer player, int second);
    void onTalkingStart(DorbevoMediaPlayer player);
    void onTalkingStop(DorbevoMediaPlayer player);
    void onUpdateTime(DorbevoMediaPlayer player, int subPlayId, int second, long totalSecond);
    void onPlayFinish(DorbevoMediaPlayer player);
    void onPlayFileBad(DorbevoMediaPlayer player);
    void onPlayOneFinish(DorbevoMediaPlayer player);
    void onBufferingStart(DorbevoMediaPlayer player);
    void onBufferingStop(DorbevoMediaPlayer player);
}
