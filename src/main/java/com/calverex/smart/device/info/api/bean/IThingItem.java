package com.calverex.smart.device.info.api.bean;

/** A row of the device information list, named by its target (e.g. "ip_address"). */
public abstract class IThingItem {
    public String target;
    /** Its tap goes to the custom service's click listener. */
    public boolean customClick;
    /** Drawn by a custom delegate instead of the plain row. */
    public boolean isCustomUI;
}
