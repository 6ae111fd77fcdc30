package com.calverex.smart.device.zalrivex.bean;

/** A device's IoT card as its real-name check knows it: the card's ICCID. */
public class RealNameAuthBean {
    private String iccid;

    public String getIccid() { return iccid; }
    public void setIccid(String iccid) { this.iccid = iccid; }
}
