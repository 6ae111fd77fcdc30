package com.calverex.smart.rnplugin.trctnavmanager;

import com.facebook.react.bridge.ReadableMap;

/** A broadcast between panels on the SDK event bus: the id it is sent under and its data. */
public class NavPageEvent {
    public String broadcastId;
    public ReadableMap data;
}
