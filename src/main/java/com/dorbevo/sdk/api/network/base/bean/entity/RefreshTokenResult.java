/*
 * Holds api_token, refresh_token and expire_time, with plain accessors that store values as given.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class RefreshTokenResult {

    private String api_token;

    /**
     * expire_time is an int and reads as 0 when unset, and this class does not distinguish that
     * from a real zero.
     */
    private int expire_time;

    private String refresh_token;

    public String getApi_token() {
        return this.api_token;
    }

    public int getExpire_time() {
        return this.expire_time;
    }

    public String getRefresh_token() {
        return this.refresh_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
