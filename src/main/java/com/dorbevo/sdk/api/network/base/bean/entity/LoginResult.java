/*
 * Holds account data: account and uid strings, an api token with an int expire time, a refresh
 * token, current and register country, and int values for deletion status, debug mode and
 * residue_degree. Each accessor passes its field through with no checks, and an int left unset
 * reads 0.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class LoginResult {
    private String account;//user account
    private String api_token;//api token
    private String country;//user country
    private int delete_status;//account deletion status
    /**
     * expire_time is an int, so it cannot hold a value above 2147483647; a wider number must be
     * cast down before it is passed to setExpire_time.
     */
    private int expire_time;//api token expire time
    private int isdebug;//debug flag
    private String refresh_token;//refresh token
    private String register_country;//user register country
    /**
     * residue_degree is an int that is stored and returned as is; nothing here ties it to the
     * other fields.
     */
    private int residue_degree;
    /**
     * uid is a String here, while CloudInfo, Message and MarketingMessage store uid as an int, so
     * moving the value between them needs a parse or conversion.
     */
    private String uid;//user id

    public String getAccount() {
        return account;
    }

    public String getApi_token() {
        return api_token;
    }

    public String getCountry() {
        return country;
    }

    public int getDelete_status() {
        return delete_status;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public int getIsdebug() {
        return isdebug;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getRegister_country() {
        return register_country;
    }

    public int getResidue_degree() {
        return residue_degree;
    }

    public String getUid() {
        return uid;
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

    public void setDelete_status(int delete_status) {
        this.delete_status = delete_status;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setIsdebug(int isdebug) {
        this.isdebug = isdebug;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setRegister_country(String register_country) {
        this.register_country = register_country;
    }

    public void setResidue_degree(int residue_degree) {
        this.residue_degree = residue_degree;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
