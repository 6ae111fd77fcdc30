package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** An event sent on an event channel (by name). */
public class EventEmitChannelParams {
    public String eventName;
    public Map<String, Object> event;
}
