package com.calverex.smart.device.list.api.bean;

import java.io.Serializable;

/** A hint line a card shows (e.g. to finish a device's activation). */
public class DeviceCardHint implements Serializable {
    private String hint;

    public DeviceCardHint() {
    }

    public DeviceCardHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
