/*
 * Two lists of service names, each read and replaced whole through its accessors;
 * IDeviceServiceManager.getSupportServices returns one for each device id.
 */
package com.calverex.smart.android.device.deviceservice.bean;

import java.util.List;

/** The services a device offers (server) and uses (client). */
public class SupportServices {
    private List<String> server;
    private List<String> client;

    public List<String> getServer() { return server; }
    public void setServer(List<String> server) { this.server = server; }
    public List<String> getClient() { return client; }
    public void setClient(List<String> client) { this.client = client; }
}
