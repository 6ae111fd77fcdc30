package com.calverex.smart.sdk.api;

/** The SDK's link to the cloud. */
public interface IThingServer {
    /** Whether the cloud can be reached now. */
    boolean isServerConnect();
}
