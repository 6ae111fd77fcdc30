package com.calverex.smart.android.camera.sdk.bean;

/** A doorbell call the phone was told of: the device, the call's type and message id, when it started, its call id. */
public class ThingDoorBellCallModel {
    private final String devId;
    private final String type;
    private final String messageId;
    private final long startTime;
    private final String cid;

    public ThingDoorBellCallModel(String devId, String type, String messageId, long startTime, String cid) {
        this.devId = devId;
        this.type = type;
        this.messageId = messageId;
        this.startTime = startTime;
        this.cid = cid;
    }

    public String getDevId() {
        return devId;
    }

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getCid() {
        return cid;
    }
}
