package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

/** A gateway's sub-device pairing: the gateway (devId), how long it runs (seconds) and who is told. */
public class ThingGwSubDevActivatorBuilder {
    private String devId;
    private long timeOut = 100;
    private IThingSmartActivatorListener listener;

    public ThingGwSubDevActivatorBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public ThingGwSubDevActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public ThingGwSubDevActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public IThingSmartActivatorListener getListener() {
        return listener;
    }
}
