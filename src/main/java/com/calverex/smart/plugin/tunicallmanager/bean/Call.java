package com.calverex.smart.plugin.tunicallmanager.bean;

import java.util.Map;

/** A call to a device: its id, how many seconds to wait for its answer, and the call's extras (e.g. its category). */
public class Call {
    public String targetId;
    public Integer timeout;
    public Map<String, Object> extra;
}
