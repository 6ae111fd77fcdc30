package com.calverex.smart.plugin.tuniapmmanager.bean;

import java.util.Map;

/** One point (0 to 9) of a chain of events, with the chain's id and the point's fields. */
public class EventLinkBean {
    public String linkId;
    public int linkIndex;
    public Map<String, Object> params;
}
