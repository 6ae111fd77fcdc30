package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.sdk.api.IResultCallback;

/** A camera's pan/tilt/zoom data points (ptz_control, zoom_control, the preset points ...) and their reports. */
public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);

    <T> T getCurrentValue(String dpCode, Class<T> type);

    /** The dp's schema property (type, range ...) read as type, or null when the camera has no such dp. */
    <T> T getSchemaProperty(String dpCode, Class<T> type);

    void publishDps(String dpCode, Object value, IResultCallback callback);

    void addPTZListener(IThingIPCPTZListener listener);

    void removePTZListener(IThingIPCPTZListener listener);
}
