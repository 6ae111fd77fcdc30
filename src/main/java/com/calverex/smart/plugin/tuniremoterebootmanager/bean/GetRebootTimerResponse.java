package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** The device's reboot timer. */
public class GetRebootTimerResponse {
    public Timer timer;
}
