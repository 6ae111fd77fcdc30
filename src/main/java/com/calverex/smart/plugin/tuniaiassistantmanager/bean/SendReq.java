package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A message to the assistant: its text (block), type, options (a JSON object of strings), session and channel. */
public class SendReq {
    public String requestId;
    public String type;
    public String block;
    public String options;
    public String session;
    public String channel;
}
