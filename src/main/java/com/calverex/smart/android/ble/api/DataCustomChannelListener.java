package com.calverex.smart.android.ble.api;

import java.util.Map;

/**
 * The stages of a transfer over a device's data channel, for callers that take the whole result
 * at once.
 */
public interface DataCustomChannelListener {
    void onDataFinish(Map<String, Object> data);

    void onFail(int errorCode, String errorMsg);

    void onProgress(int progress);
}
