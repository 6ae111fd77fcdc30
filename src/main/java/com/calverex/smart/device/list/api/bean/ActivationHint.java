package com.calverex.smart.device.list.api.bean;

/** The hint of a plug-and-play device still to activate: whether it is in Bluetooth reach, and a suffix. */
public class ActivationHint extends DeviceCardHint {
    private final boolean connected;
    private String suffix;

    public ActivationHint(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
