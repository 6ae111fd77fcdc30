package com.calverex.smart.device.list.api;

/** The home (relation) the device list shows, and whether the user administers it. */
public interface IRelationManager {
    boolean isAdmin();
}
