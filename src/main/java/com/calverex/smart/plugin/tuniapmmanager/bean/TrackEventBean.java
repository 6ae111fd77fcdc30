package com.calverex.smart.plugin.tuniapmmanager.bean;

import java.util.Map;

/** A timed event: its name, the id that ties its begin and end, its attributes and infos. */
public class TrackEventBean {
    public String eventName;
    public String identifier;
    public Map<String, Object> attributes;
    public Map<String, Object> infos;
}
