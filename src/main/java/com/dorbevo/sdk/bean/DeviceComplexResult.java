/*
 * Pairs a list of bound devices with a list of gateway devices. Both start null, and the setters
 * keep the given list references, so a caller that mutates a list afterwards changes what the
 * getters return.
 */
package com.dorbevo.sdk.bean;

import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayDevice;

import java.util.List;

public class DeviceComplexResult {
    private List<BindDevice> bindDevices;
    private List<GatewayDevice> gatewayDevices;

    public List<BindDevice> getBindDevices() {
        return bindDevices;
    }

    public List<GatewayDevice> getGatewayDevices() {
        return gatewayDevices;
    }

    public void setBindDevices(List<BindDevice> bindDevices) {
        this.bindDevices = bindDevices;
    }

    public void setGatewayDevices(List<GatewayDevice> gatewayDevices) {
        this.gatewayDevices = gatewayDevices;
    }
}
