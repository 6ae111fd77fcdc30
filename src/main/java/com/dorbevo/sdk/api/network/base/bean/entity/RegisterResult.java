/*
 * Holds api_token, refresh_token, expire_time, register_country and uid, each with a plain getter
 * and setter and no validation.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class RegisterResult {

    private String api_token;

    private int expire_time;

    private String refresh_token;

    /**
     * register_country is a free String, and no format is enforced here.
     */
    private String register_country;

    /**
     * uid is a String, as in the open-create result, and not an int as in the message classes.
     */
    private String uid;


    public String getApi_token() {
        return this.api_token;
    }

    public int getExpire_time() {
        return this.expire_time;
    }

    public String getRefresh_token() {
        return this.refresh_token;
    }

    public String getRegister_country() {
        return this.register_country;
    }

    public String getUid() {
        return this.uid;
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

    public void setRegister_country(String register_country) {
        this.register_country = register_country;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
