/*
 * Holds one scanned device's descriptive strings, a numeric device type, a bind state and a flag,
 * all behind plain getters and setters. The fields are package-private, so other classes in this
 * package can read and write them without the accessors. getName is the one accessor that changes
 * what it returns, and toString lists every field for logging.
 */
package com.mivizo.bluetooth.bean;

import android.text.TextUtils;

/**
 * 扫描到的设备信息
 */
public class ScanDeviceBean {

    String id;
    String name;
    String providerName;
    String data;
    String configType;
    String productId;
    String uuid;
    String mac;
    String address;

    int deviceType;

    /**
     * Starts false and changes only through setIsbind.
     */
    boolean isbind = false;

    /**
     * Starts at 0 and changes only through setFlag.
     */
    int flag = 0;

    public String getAddress() {
        return address;
    }

    public String getConfigType() {
        return configType;
    }

    public String getData() {
        return data;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public boolean getIsbind() {
        return isbind;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        // Returns an empty string in place of a null or empty name, so callers never receive null.
        // The field itself still holds null.
        String deviceName = name;
        return TextUtils.isEmpty(deviceName) ? "" : deviceName;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Still returns the stored value. Only the getter is marked deprecated, so setProviderName can
     * still write it.
     */
    @Deprecated
    public String getProviderName() {
        return providerName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Prints the raw name field, so it shows "null" where getName would return an empty
        // string. deviceType is quoted like a string even though it is an int.
        return "ScanDeviceBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", providerName='" + providerName + '\'' +
                ", data='" + data + '\'' +
                ", configType='" + configType + '\'' +
                ", productId='" + productId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", mac='" + mac + '\'' +
                ", address='" + address + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isbind=" + isbind +
                ", flag=" + flag +
                '}';
    }
}
