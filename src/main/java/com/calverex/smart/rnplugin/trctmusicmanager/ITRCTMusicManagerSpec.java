/*
 * Lists the music and voice calls the bundle makes; playing, stopping, pausing, resuming and the
 * voice calls answer through a success and a failure callback.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What TRCTMusicManager answers: the bundle's methods and the event it sends (audioRgbChange). */
public interface ITRCTMusicManagerSpec {

    void customOperation(Callback successCallback, Callback failureCallback);

    void getMusicList(Callback successCallback, Callback failureCallback);

    void playMusic(ReadableMap params, Callback successCallback, Callback failureCallback);

    /**
     * Takes only the map and no callback, so the bundle gets no answer; audioRgbChange below is
     * the same.
     */
    void musicThreshold(ReadableMap params);

    void stopMusic(Callback successCallback, Callback failureCallback);

    void pauseMusic(Callback successCallback, Callback failureCallback);

    void resumeMusic(Callback successCallback, Callback failureCallback);

    void startVoice(Callback successCallback, Callback failureCallback);

    void stopVoice(Callback successCallback, Callback failureCallback);

    void audioRgbChange(ReadableMap params);
}
