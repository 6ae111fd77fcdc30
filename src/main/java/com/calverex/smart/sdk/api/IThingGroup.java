package com.calverex.smart.sdk.api;

/** A group of devices. */
public interface IThingGroup {
    void dismissGroup(IResultCallback callback);
}
