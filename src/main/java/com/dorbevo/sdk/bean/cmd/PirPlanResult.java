package com.dorbevo.sdk.bean.cmd;

/**
 * Wraps the PIR plan flags read from a device.
 */
public class PirPlanResult {

    private boolean[] list;

    public boolean[] getList() {
        return list;
    }

    public void setList(boolean[] list) {
        this.list = list;
    }
}
