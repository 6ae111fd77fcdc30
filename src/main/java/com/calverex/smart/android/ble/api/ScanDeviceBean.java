package com.calverex.smart.android.ble.api;

/** A device an LE scan heard: its address, advertised name and product, and the kind of device it is. */
public class ScanDeviceBean {
    private String id;
    private String name;
    private String address;
    private String productId;
    private ScanType scanType;
    private int rssi;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public ScanType getScanType() { return scanType; }
    public void setScanType(ScanType scanType) { this.scanType = scanType; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }

    /** The device's own id (what the cloud knows it by when it is bound); its mac as the id when it advertises no other. */
    private String uuid;
    private String mac;
    private int deviceType;
    /** The advertisement's flag bits (bit 2: a device that may be shared). */
    private int flag;
    /** Whether the device is bound to an account already (asked for with LeScanSetting's needBoundResult). */
    public boolean isbind;

    public boolean getIsbind() { return isbind; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }

    @Override
    public String toString() {
        return "ScanDeviceBean{" + name + ", " + address + ", " + productId + ", " + scanType + "}";
    }
}
