package com.calverex.smart.p2p.toolkit.api;

/** Where the P2P module sends its statistics: events, APM spans and connection traces. */
public interface IStatEvent {
    void sendLog(String eventName);

    void sendAPMLog(String spanName, String spanInfo);

    void sendFullLinkStartLog(String eventName, Object extras);

    void sendFullLinkLog(String clientTraceId, String stepName, Object errorNum, String eventPoint, String traceId, long time);

    void sendConnectFullLinkLog(String clientTraceId, String trackType, Object errorNum, String eventPoint, String sessionTraceId);

    String getClientTraceId(String devId);

    String getConnectTraceId(String deviceId);
}
