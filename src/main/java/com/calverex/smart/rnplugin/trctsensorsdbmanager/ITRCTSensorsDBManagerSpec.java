package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTSensorsDBManager (the module's interface). */
public interface ITRCTSensorsDBManagerSpec {

    void queryData(String userId, ReadableMap params, Callback callback);

    void clearData(String userId, Callback callback);

    void insertData(String userId, ReadableArray data, Callback callback);
}
