/*
 * Mutable holder for an ssid and psd pair.
 */
package com.dorbevo.sdk.device.bean;

public class DorbevoHotspot {
    public String ssid;
    public String psd;

    /**
     * Takes psd before ssid, the reverse of the field order, so callers must pass the arguments in
     * that order.
     */
    public DorbevoHotspot(String psd, String ssid) {
        this.psd = psd;
        this.ssid = ssid;
    }

    public String getPsd() {
        return psd;
    }

    public String getSsid() {
        return ssid;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
