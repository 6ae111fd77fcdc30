package com.calverex.smart.sdk.api;

/** A gateway device and its sub-devices. */
public interface IThingGateway {
    void registerSubDevListener(ISubDevListener listener);

    void unRegisterSubDevListener();
}
