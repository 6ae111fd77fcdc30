package com.calverex.smart.sdk.bean;

/** A device's node on a Matter fabric: whether the app may control it there. */
public class DeviceNodeBean {
    private String devId;
    private boolean control;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean getControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    @Override
    public String toString() {
        return "DeviceNodeBean{" + devId + ", control=" + control + "}";
    }
}
