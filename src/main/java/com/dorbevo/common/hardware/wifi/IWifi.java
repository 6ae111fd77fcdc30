/*
 * Contract for one scanned access point: identity, signal level, security and connection flags,
 * password, and merging two records.
 */
package com.dorbevo.common.hardware.wifi;

public interface IWifi {
    String getSsid();
    String getBssid();
    String getCapabilities();
    int level();
    boolean isSecured();
    boolean isConnected();
    void setPassword(String password);
    IWifi merge(IWifi other);
}
