package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** Binds the mini-app's reboot context to a device. */
public class GetRemoteRebootManagerParams {
    public String contextId;
    public String deviceId;
}
