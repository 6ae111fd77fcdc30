package com.dorbevo.sdk.audio;

/**
 * Callbacks from DorbevoSmartAudService, delivered on the caller's thread or the handler's looper;
 * times are in seconds.
 */
public interface DorbevoSmartAudServiceListener {

    void onStartAudRec();
    void onAudRecRemain(float remain);
    void onStopAudRec(boolean isRecFinish, String audioFilePath);
    void onAudPlayTime(float playTime);
    void onStartAudPlay();
    void onPauseAudPlay();
    void onResumeAudPlay();
    void onStopAudPlay(boolean isPlayFinish);
}
