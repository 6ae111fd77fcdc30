package com.calverex.smart.rnplugin.trctvolumemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTVolumeManager (the module's interface). */
public interface ITRCTVolumeManagerSpec {

    void unRegisterChanged();

    void changeVolume(float changeValue);

    void getCurrentVolume(Callback successCallback);

    void getMaxVolume(Callback successCallback);

    void volumeChanged(ReadableMap body);
}
