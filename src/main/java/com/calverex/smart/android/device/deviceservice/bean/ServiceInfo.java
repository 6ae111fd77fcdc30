/*
 * Pairs a device id with a service name; onDiscovered delivers it, and serviceConfirm takes it
 * back.
 */
package com.calverex.smart.android.device.deviceservice.bean;

/** A service a device offers. */
public class ServiceInfo {
    private String devId;
    private String service;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
}
