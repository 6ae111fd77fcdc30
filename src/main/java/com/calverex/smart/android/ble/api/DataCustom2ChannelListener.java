package com.calverex.smart.android.ble.api;

import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;

import java.util.List;
import java.util.Map;

/** The stages of a transfer over a device's data channel. */
public interface DataCustom2ChannelListener {
    void onDataFinish(Map<String, Object> map);

    void onFail(int code, String msg);

    void onDpsReceived(List<ChannelDataDps> dpsList);

    void onProgress(int percent);

    default void onSuccess(String data) {
    }

    void onUploadProgress(int progress);
}
