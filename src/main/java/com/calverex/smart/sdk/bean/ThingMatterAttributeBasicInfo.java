package com.calverex.smart.sdk.bean;

/** A Matter device's Basic Information cluster, as far as the app reads it. */
public class ThingMatterAttributeBasicInfo {
    public String vendorName;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
}
