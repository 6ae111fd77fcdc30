package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

/** A camera's data points by their codes (the product schema maps codes to dp ids). */
public interface IThingIPCDpHelper {
    boolean querySupportByDPCode(String dpCode);

    <T> T getCurrentValue(String dpCode, Class<T> type);

    void publishDps(String dpCode, Object value, IResultCallback callback);

    void onDestroy();

    /** Tells listener the device's changes (its removal...) while something else holds it. */
    void addWeakRefDevListener(com.calverex.smart.sdk.api.IDevListener listener);

    void removeWeakRefDevListener(com.calverex.smart.sdk.api.IDevListener listener);
}
