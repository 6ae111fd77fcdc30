package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** The context's device's reboot timer. */
public class GetRebootTimerParams {
    public String contextId;
}
