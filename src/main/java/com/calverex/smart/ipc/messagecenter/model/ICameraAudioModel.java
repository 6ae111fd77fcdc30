package com.calverex.smart.ipc.messagecenter.model;

import java.util.List;

/** The audio message page's model: plays, pauses, resumes and stops the clip; deletes the message. */
public interface ICameraAudioModel extends IMediaPlayerModel {
    void playAudio(String audioUrl, String encryptKey, int progress);

    void playAudio(String audioUrl, String encryptKey);

    void pauseAudio();

    void resumeAudio();

    void stopAudio();

    /** The clip ended: the next play starts from its beginning. */
    void onStopAudio();

    void deleteMessage(List<String> ids);
}
