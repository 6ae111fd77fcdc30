package com.dorbevo.sdk.bean.cmd;

/**
 * Wraps the doorbell's quick reply messages read from a device.
 */
public class DoorbellQuickReplyMsgListResult {

    private String[] list;

    public String[] getList() {
        return list;
    }

    public void setList(String[] list) {
        this.list = list;
    }
}
