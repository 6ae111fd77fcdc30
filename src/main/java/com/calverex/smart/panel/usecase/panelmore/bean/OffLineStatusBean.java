package com.calverex.smart.panel.usecase.panelmore.bean;

/** Whether the device's offline reminder is on. */
public class OffLineStatusBean {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
