/*
 * Collects a device search's setup payload, space, timeout and callback through chained setters,
 * each returning this same object, and hands them back through matching getters. Nothing is
 * checked, so unset values read back as null or 0.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback;

/** What to look for (a setup payload), in which space, for how long (ms), and who hears of it. */
public class ConnectDeviceBuilder {
    private SetupPayload setupPayload;
    private long timeout;
    private long spaceId;
    private IThingConnectDeviceCallback connectCallback;

    public ConnectDeviceBuilder setSetupPayload(SetupPayload setupPayload) {
        this.setupPayload = setupPayload;
        return this;
    }

    public ConnectDeviceBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public ConnectDeviceBuilder setSpaceId(long spaceId) {
        this.spaceId = spaceId;
        return this;
    }

    /**
     * The same object is both filled and read, so setters called after it is handed on change what
     * the getters return from then on.
     */
    public ConnectDeviceBuilder setConnectCallback(IThingConnectDeviceCallback connectCallback) {
        this.connectCallback = connectCallback;
        return this;
    }

    public SetupPayload getSetupPayload() {
        return setupPayload;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public IThingConnectDeviceCallback getConnectCallback() {
        return connectCallback;
    }
}
