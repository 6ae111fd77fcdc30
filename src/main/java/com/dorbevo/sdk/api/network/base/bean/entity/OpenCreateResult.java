/*
 * Holds account, api_token, refresh_token, country, expire_time and uid together, each with a
 * plain getter and setter and no checks.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class OpenCreateResult {

    private String account;

    private String api_token;

    private String country;

    /**
     * expire_time is an int whose unit this class does not fix, and 0 is both its default and a
     * value that can be set.
     */
    private int expire_time;

    private String refresh_token;

    /**
     * uid is a String here, unlike the int uid in the message classes, so the two cannot be
     * assigned to each other without a conversion.
     */
    private String uid;


    public String getAccount() {
        return this.account;
    }

    public String getApi_token() {
        return this.api_token;
    }

    public String getCountry() {
        return this.country;
    }

    public int getExpire_time() {
        return this.expire_time;
    }

    public String getRefresh_token() {
        return this.refresh_token;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
