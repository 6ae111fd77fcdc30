package com.calverex.smart.ipc.messagecenter.view;

import java.util.Map;

/** The audio message page. */
public interface ICameraAudioView {
    void showAudioPlaying();

    void showAudioPause();

    /** "progress" and "duration" of the clip. */
    void updatePlayProgress(Map<String, Long> videoFrameInfo);

    void finishActivity();
}
