package com.calverex.smart.plugin.tuniroutermanager.bean;

/** Whether the router has the route. */
public class RouteUsageResult {
    public boolean result;
}
