package com.calverex.smart.plugin.tuniapmmanager.bean;

import java.util.Map;

/** A statistics event of the mini-app: its id and its fields. */
public class EventBean {
    public String eventId;
    public Map<String, Object> event;
}
