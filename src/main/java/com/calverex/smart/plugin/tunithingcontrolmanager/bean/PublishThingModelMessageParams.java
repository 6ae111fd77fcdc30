package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.Map;

/** A thing-model message to send a device: its type (0 property, 1 action, 2 event) and payload. */
public class PublishThingModelMessageParams {
    public String devId;
    public int type;
    public Map<String, Object> payload;
}
