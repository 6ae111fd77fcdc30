package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** An assistant message for the page, as JSON. */
public class ReceiveBean {
    public String data;
}
