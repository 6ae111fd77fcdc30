package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** A listener (by id) of an event channel (by name). */
public class EventChannelParams {
    public String eventId;
    public String eventName;
}
