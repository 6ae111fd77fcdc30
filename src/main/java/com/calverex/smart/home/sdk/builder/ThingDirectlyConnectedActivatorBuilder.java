package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingDevDirectActivatorListener;

/** What the SDK's directly connected activator is given: the device, how long it tries (seconds), whom it tells. */
public class ThingDirectlyConnectedActivatorBuilder {
    private String deviceId;
    private Context context;
    private long timeOut;
    private IThingDevDirectActivatorListener listener;

    public ThingDirectlyConnectedActivatorBuilder setDeviceId(String deviceId) { this.deviceId = deviceId; return this; }
    public ThingDirectlyConnectedActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public ThingDirectlyConnectedActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingDirectlyConnectedActivatorBuilder setListener(IThingDevDirectActivatorListener listener) { this.listener = listener; return this; }
}
