package com.calverex.smart.device.list.api.bean;

/** The hint of a plug-and-play device still to activate: whether it is in Bluetooth reach, and a suffix. */
public class ActivationHint extends DeviceCardHint {
    private final boolean bleOnline;
    private String suffix;

    public ActivationHint(boolean bleOnline) {
        this.bleOnline = bleOnline;
    }

    public boolean getBleOnline() {
        return bleOnline;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
