package com.calverex.smart.rnplugin.trctnavmanager;

import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTNavManager (the module's interface). */
public interface ITRCTNavManagerSpec {

    void pushWithUIID(String uiId, ReadableMap initialProps);

    void pushWithDevID(String devId, ReadableMap initialProps);

    void broadcastMessage(String params, ReadableMap obj);

    void receiveBroadcast(ReadableMap obj);

    void broadcastReceiverRegister(String params);

    void closeAllPanels();
}
