package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingDirectlyDeviceActivatorListener;

/** What the SDK's search for a directly connected device is given: the device, how long (seconds), whom it tells. */
public class ThingDirectlyDeviceActivatorBuilder {
    private String deviceId;
    private Context context;
    private long timeOut;
    private IThingDirectlyDeviceActivatorListener listener;

    public ThingDirectlyDeviceActivatorBuilder setDeviceId(String deviceId) { this.deviceId = deviceId; return this; }
    public ThingDirectlyDeviceActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public ThingDirectlyDeviceActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingDirectlyDeviceActivatorBuilder setListener(IThingDirectlyDeviceActivatorListener listener) { this.listener = listener; return this; }
}
