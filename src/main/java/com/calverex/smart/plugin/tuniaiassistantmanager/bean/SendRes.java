package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The sent message's request, its stored row and the send's code ("200", or "-2001" when it could not be sent). */
public class SendRes {
    public String requestId;
    public long primaryId;
    public String code;
}
