/*
 * Holds account, login_ip, phone_brand and phone_code as copied from the flat message record, each
 * a String with a plain getter and setter.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgOtherLogin {

    private String account;

    /**
     * login_ip is stored as a String with no parsing or format check, so any text set here is
     * returned as it is.
     */
    private String login_ip;

    private String phone_brand;

    private String phone_code;


    public String getAccount() {
        return this.account;
    }

    public String getLogin_ip() {
        return this.login_ip;
    }

    public String getPhone_brand() {
        return this.phone_brand;
    }

    public String getPhone_code() {
        return this.phone_code;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }
}
