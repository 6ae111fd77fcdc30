package com.calverex.smart.rnplugin.trctspeakermanager;

import com.facebook.react.bridge.Callback;

/** What the speaker panel's bundle calls on TRCTSpeakerManager (the module's interface). */
public interface ITRCTSpeakerManagerSpec {

    void doQQLogin(String extraData, Callback failed, Callback success);

    void isQQSupported(Callback callback);

    void doQQMusicLogin(String extraData, Callback success, Callback failed);

    void getAuthToken(Callback success, Callback failed);
}
