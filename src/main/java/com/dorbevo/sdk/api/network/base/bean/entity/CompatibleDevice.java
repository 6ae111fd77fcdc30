/*
 * Holds one BindDevice and one GatewayDevice side by side; each stays null until its setter is
 * called, since nothing here fills them.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class CompatibleDevice {
    private BindDevice bindDevice;
    private GatewayDevice gatewayDevice;

    public BindDevice getBindDevice() {
        return bindDevice;
    }

    public GatewayDevice getGatewayDevice() {
        return gatewayDevice;
    }

    public void setBindDevice(BindDevice bindDevice) {
        this.bindDevice = bindDevice;
    }

    public void setGatewayDevice(GatewayDevice gatewayDevice) {
        this.gatewayDevice = gatewayDevice;
    }
}
