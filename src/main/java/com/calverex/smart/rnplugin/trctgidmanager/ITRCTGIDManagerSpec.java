package com.calverex.smart.rnplugin.trctgidmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTGIDManager (the module's interface). */
public interface ITRCTGIDManagerSpec {

    void getCurrentGid(Callback successCallback, Callback failureCallback);

    void gidChanged(ReadableMap arguments);
}
