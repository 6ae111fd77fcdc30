package com.calverex.smart.device.accessories.bean;

/** A fitting of a device: its name, its MAC and its kind (bizType), which removing it names. */
public class AccessoryBean {
    private String name;
    private String mac;
    private int bizType;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getBizType() { return bizType; }
    public void setBizType(int bizType) { this.bizType = bizType; }
}
