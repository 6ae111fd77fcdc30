package com.calverex.smart.rnplugin.trctvolumemanager;

import com.facebook.react.bridge.WritableMap;

/** Told the music volume after a change ("volumeAfter"). */
interface VolumeChangeListener {
    void onChange(WritableMap resp);
}
