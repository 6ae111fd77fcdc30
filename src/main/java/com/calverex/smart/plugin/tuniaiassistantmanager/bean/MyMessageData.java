/*
 * Holds one assistant message from the channel together with where it sits in the history store.
 * Code, message, requestId, homeId and options are set once at construction. Data, primaryId and
 * session have setters, so holders can replace the content and attach the row id and session after
 * the object is built.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import java.util.Map;

/** An assistant message received on the channel, with its stored row's id and session once known. */
public class MyMessageData {
    private final String code;
    private final String message;
    private final String requestId;
    private final Long homeId;
    private final Map<String, String> options;
    /**
     * Mutable, unlike the fields above; setData replaces the whole DataData, and a null value is
     * allowed, which toSimpleString handles.
     */
    private DataData data;
    private Long primaryId;
    private String session;

    public MyMessageData(String code, String message, String requestId, Long homeId, Map<String, String> options,
                         DataData data, Long primaryId, String session) {
        this.code = code;
        this.message = message;
        this.requestId = requestId;
        this.homeId = homeId;
        this.options = options;
        this.data = data;
        this.primaryId = primaryId;
        this.session = session;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public Long getHomeId() {
        return homeId;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public Long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(Long primaryId) {
        this.primaryId = primaryId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * A short log form: it leaves out message, options, session and the text, and prints the type
     * as null when data is null.
     */
    public String toSimpleString() {
        return "MyMessageData(code=" + code + ", requestId=" + requestId + ", homeId=" + homeId
                + ", type=" + (data == null ? null : data.getType()) + ", primaryId=" + primaryId + ")";
    }
}
