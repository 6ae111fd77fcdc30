/*
 * Holds a single int open status, which reads 0 until it is set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DeviceStatusResult {
    private int open_status;

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }
}
