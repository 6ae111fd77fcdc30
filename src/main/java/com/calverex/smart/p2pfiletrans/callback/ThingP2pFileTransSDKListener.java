package com.calverex.smart.p2pfiletrans.callback;

/** Where the P2P file-transfer SDK sends its logs. */
public interface ThingP2pFileTransSDKListener {
    void sendApmLog(String eventId, String jsonValue);

    void sendFullLinkLog(String eventName, String trackType, String trackId, String jsonLogPublic, String jsonLogPrivate, long timestamp);

    void sendNativeLog(String log);
}
