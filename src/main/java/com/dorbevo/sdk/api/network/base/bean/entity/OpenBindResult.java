/*
 * Holds four fields, account, appid, open_id and user_type, with plain getters and setters that
 * store values unchecked.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class OpenBindResult {

    private String account;

    private String appid;

    private String open_id;

    /**
     * user_type is an int, so a value that was never set reads as 0, while the String fields read
     * as null until set.
     */
    private int user_type;


    public String getAccount() {
        return this.account;
    }

    public String getAppid() {
        return this.appid;
    }

    public String getOpen_id() {
        return this.open_id;
    }

    public int getUser_type() {
        return this.user_type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
