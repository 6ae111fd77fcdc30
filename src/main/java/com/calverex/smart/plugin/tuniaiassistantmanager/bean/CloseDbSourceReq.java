package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The home whose chat history is cleared (empty: the current home). */
public class CloseDbSourceReq {
    public String homeId;
}
