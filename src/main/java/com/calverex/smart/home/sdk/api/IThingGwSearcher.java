package com.calverex.smart.home.sdk.api;

/** The SDK's LAN gateway searcher: the gateways announcing themselves on the local network, each told as heard. */
public interface IThingGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
