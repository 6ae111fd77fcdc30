/*
 * Declares what a React Native panel calls on the native audio module: recording, playback,
 * seeking, upload and download cancel, plus methods that take a ReadableMap for recording,
 * playing, download and upload progress and results. Start, stop and file queries answer through a
 * success and a failure Callback, while pause, resume, stop, seek, upload and cancel give no
 * result back.
 */
package com.calverex.smart.rnplugin.trctcameraaudiomanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import java.io.IOException;

/** What the panel bundle calls on TRCTCameraAudioManager (the module's interface), and the events it sends back. */
public interface ITRCTCameraAudioManagerSpec {

    void startRecording(float sampleRate, int bitWidth, int channelNum, Callback success, Callback failure);

    void stopRecording(Callback success, Callback failure);

    void upload(String url, String devId, String code, String name);

    void startPlaying(String url, String key, Callback success, Callback failure);

    void pausePlaying();

    void resumePlaying();

    void stopPlaying();

    void seekTo(float progress);

    void cancelDownload(String url);

    /**
     * The only method here declared to throw IOException, so any caller through this interface
     * must catch or pass it on.
     */
    void getAudioFileInformation(String fileUrl, Callback success, Callback failure) throws IOException;

    void recordingProgressUpdate(ReadableMap event);

    void playingProgressUpdate(ReadableMap event);

    void downloadingProgressUpdate(ReadableMap event);

    void downloadResult(ReadableMap event);

    void uploadProgressUpdate(ReadableMap event);

    void uploadResult(ReadableMap event);
}
