package com.calverex.smart.plugin.tuniapmmanager.bean;

import java.util.Map;

/** The mini-app's launch and performance figures. */
public class PerformanceBean {
    public String launchData;
    public Map<String, Object> perfData;
}
