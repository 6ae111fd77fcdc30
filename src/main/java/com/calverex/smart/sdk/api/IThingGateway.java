package com.calverex.smart.sdk.api;

/** A gateway device and its sub-devices. */
public interface IThingGateway {
    void registerSubDevListener(ISubDevListener listener);

    void unRegisterSubDevListener();

    /** The gateway's sub-devices. */
    void getSubDevList(IThingDataCallback<java.util.List<com.calverex.smart.sdk.bean.DeviceBean>> callback);
}
