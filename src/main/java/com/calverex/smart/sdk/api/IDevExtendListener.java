package com.calverex.smart.sdk.api;

import java.util.Map;

/** A global listener on every device the SDK keeps: additions, info, data points (with their times), removal, online state. */
public interface IDevExtendListener {
    void onAdded(String devId);

    void onDevInfoUpdate(String devId);

    void onDpUpdate(String devId, String dps, Map<String, Long> dpsTime, int src);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online, int src);
}
