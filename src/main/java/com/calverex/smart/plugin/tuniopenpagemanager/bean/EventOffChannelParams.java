package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** A listener (by id) leaving its event channel. */
public class EventOffChannelParams {
    public String eventId;
}
