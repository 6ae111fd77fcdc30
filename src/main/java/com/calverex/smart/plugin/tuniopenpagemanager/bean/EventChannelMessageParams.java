package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** A message on an event channel between pages: the listener's id and the event. */
public class EventChannelMessageParams {
    public String eventId;
    public Map<String, Object> event;
}
