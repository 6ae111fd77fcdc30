/*
 * Holds one int type; DeviceHelper.isUpdateSuccess reads 1 as success.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DeviceUpdateStatusResult {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
