package com.calverex.smart.rnplugin.trctzigbeeeventmanager;

import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTZigbeeEventManager (the module's interface). */
public interface ITRCTZigbeeEventManagerSpec {

    void subscribeZigbeeConfigData();

    void unsubscribeZigbeeConfigData();

    void zigbeeConfigDataChange(ReadableMap params);
}
