package com.calverex.smart.plugin.tunilogmanager.bean;

/** A line to log through a log manager (by its id). */
public class ManagerReqContext {
    public int managerId;
    public String message;
}
