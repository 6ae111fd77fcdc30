package com.calverex.smart.plugin.tunilogmanager.bean;

/** A mini-app's log manager: its id and the tag its lines carry. */
public class ManagerContext {
    public int managerId;
    public String tag;
}
