package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** The id the device gave the new timer. */
public class AddRebootTimerResponse {
    public String tid;
}
