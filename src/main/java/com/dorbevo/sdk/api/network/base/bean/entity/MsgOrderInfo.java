/*
 * Holds the order fields device, order_id, pack_name and uid as filled by the flat message
 * record's order projection, with plain accessors.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgOrderInfo {

    private String device;

    /**
     * order_id is a String, so leading zeros or non-digit characters pass through unchanged.
     */
    private String order_id;

    private String pack_name;

    private int uid;


    public String getDevice() {
        return this.device;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getPack_name() {
        return this.pack_name;
    }

    public int getUid() {
        return this.uid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
