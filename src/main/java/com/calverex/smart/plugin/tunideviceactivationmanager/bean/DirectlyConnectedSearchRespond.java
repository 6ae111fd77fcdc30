package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

/** A directly connected device found by a search: whether it is already active. */
public class DirectlyConnectedSearchRespond {
    public boolean isActive;
}
