package com.calverex.smart.plugin.tuniwebsocketmanager.bean;

/** The WebSocket channel's status. */
public class StatusBean {
    public int status;
}
