/*
 * Holds a mutable removal target: an id and a flag telling whether it names a group rather than a
 * device; they start as null and false.
 */
package com.calverex.smart.commonbiz.bean;

/** A device or group to remove from the home. */
public class DeviceRemovedBean {
    private String devOrGroupId;
    private boolean group;

    public String getDevOrGroupId() {
        return devOrGroupId;
    }

    public void setDevOrGroupId(String devOrGroupId) {
        this.devOrGroupId = devOrGroupId;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
