package com.calverex.smart.android.ble.builder;

/** Which device to connect to over Bluetooth LE, and how. */
public class BleConnectBuilder {
    private String devId;
    private boolean directConnect;
    private int scanTimeout;
    private Level level = Level.NORMAL;

    /** How hard to hold the link: FORCE keeps it up while the caller needs the device. */
    public enum Level {
        NORMAL, FORCE
    }

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }

    public BleConnectBuilder setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }
}
