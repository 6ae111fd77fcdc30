/*
 * Holds account, device, nickname and the share details copied from the flat message record, each
 * with a plain getter and setter.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgInfo {

    private String account;

    private String device;

    private String nickname;

    private int share_id;

    /**
     * share_status is a double while share_id is an int, and the setters store values as given
     * with no range check.
     */
    private double share_status;


    public String getAccount() {
        return this.account;
    }

    public String getDevice() {
        return this.device;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getShare_id() {
        return this.share_id;
    }

    public double getShare_status() {
        return this.share_status;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShare_id(int share_id) {
        this.share_id = share_id;
    }

    public void setShare_status(double share_status) {
        this.share_status = share_status;
    }
}
