package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** The device says it can be rebooted remotely. */
public class CheckRebootAbilityResponse {
    public boolean result;
}
