/*
 * The data is an untyped Object, so a reader must cast it to whatever the service replies with.
 */
package com.calverex.smart.android.device.deviceservice.bean;

/** A device's answer to a service sync. */
public class ServiceResponse {
    private String service;
    private Object data;

    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
