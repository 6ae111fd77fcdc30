package com.calverex.smart.bluet.api;

/** An advertisement heard from a monitored device: the device's uuid, its address and the strength it was heard at. */
public class ScanDeviceResult {
    private final String uuid;
    private final String mac;
    private final int rssi;

    public ScanDeviceResult(String uuid, String mac, int rssi) {
        this.uuid = uuid;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }
}
