package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** Whether the context's device can be rebooted remotely. */
public class CheckRebootAbilityParams {
    public String contextId;
}
