/*
 * Holds a data string and a msg_id string, each with a plain getter and setter, and both read as
 * null until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class PrinterCommandResult {

    private String data;

    private String msg_id;


    public String getData() {
        return this.data;
    }

    public String getMsg_id() {
        return this.msg_id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
