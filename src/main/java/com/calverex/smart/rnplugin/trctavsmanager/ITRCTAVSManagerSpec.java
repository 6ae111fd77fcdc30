package com.calverex.smart.rnplugin.trctavsmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTAVSManager (the module's interface). */
public interface ITRCTAVSManagerSpec {

    void avsCompanionLogin(ReadableMap param, Callback success, Callback failure);
}
