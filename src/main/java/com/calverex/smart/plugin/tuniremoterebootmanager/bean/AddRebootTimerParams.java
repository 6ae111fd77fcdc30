package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** A new reboot timer for the context's device. */
public class AddRebootTimerParams {
    public String contextId;
    public Timer timer;
}
