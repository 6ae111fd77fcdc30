package com.calverex.sdk.ble.core.protocol.entity;

/** One record a device sends over its data channel: its data points (JSON by id) and their time (seconds). */
public class ChannelDataDps {
    private String dps;
    private String dpsTime;

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public String getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(String dpsTime) {
        this.dpsTime = dpsTime;
    }
}
