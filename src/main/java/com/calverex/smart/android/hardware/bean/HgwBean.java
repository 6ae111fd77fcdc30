package com.calverex.smart.android.hardware.bean;

/** A device's gateway as found on the local network. */
public class HgwBean {
    private String version;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}
