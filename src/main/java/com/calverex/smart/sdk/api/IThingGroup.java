package com.calverex.smart.sdk.api;

/** A group of devices. */
public interface IThingGroup {
    void dismissGroup(IResultCallback callback);

    /** Sends the data points (a JSON object by dp id) to the group's devices. */
    void publishDps(String dps, IResultCallback callback);
}
