package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** A changed reboot timer (by its tid) for the context's device. */
public class UpdateRebootTimerParams {
    public String contextId;
    public Timer timer;
}
