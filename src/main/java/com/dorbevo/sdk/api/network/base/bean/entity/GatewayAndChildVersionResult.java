/*
 * Holds two AppVersionResult values, one under gateway and one under child, so both versions
 * travel in one object.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class GatewayAndChildVersionResult {
    private AppVersionResult child;
    private AppVersionResult gateway;

    public AppVersionResult getChild() {
        return child;
    }

    public AppVersionResult getGateway() {
        return gateway;
    }

    public void setChild(AppVersionResult child) {
        this.child = child;
    }

    public void setGateway(AppVersionResult gateway) {
        this.gateway = gateway;
    }
}
