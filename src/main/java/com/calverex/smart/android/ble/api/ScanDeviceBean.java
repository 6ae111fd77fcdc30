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

    @Override
    public String toString() {
        return "ScanDeviceBean{" + name + ", " + address + ", " + productId + ", " + scanType + "}";
    }
}
