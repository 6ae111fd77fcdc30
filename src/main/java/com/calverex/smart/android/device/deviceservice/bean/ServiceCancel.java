/*
 * Names the device and the service that were cancelled; serviceCancel sends it and onCanceled
 * delivers it.
 */
package com.calverex.smart.android.device.deviceservice.bean;

/** A device's service that was cancelled. */
public class ServiceCancel {
    private String devId;
    private String service;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
}
