package com.calverex.smart.android.blemesh.bean;

/** How one data point of a Bluetooth mesh node is asked for: its id under the vendor id its category gives. */
public class DpsParseBean {
    public String vendorId;
    public int dpId;

    public DpsParseBean(String vendorId, int dpId) {
        this.vendorId = vendorId;
        this.dpId = dpId;
    }
}
