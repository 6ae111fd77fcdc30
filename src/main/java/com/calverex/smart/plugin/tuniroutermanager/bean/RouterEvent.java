package com.calverex.smart.plugin.tuniroutermanager.bean;

/** A business event of a routed page. */
public class RouterEvent {
    public String bizEventName;
    public Object bizEventData;
}
