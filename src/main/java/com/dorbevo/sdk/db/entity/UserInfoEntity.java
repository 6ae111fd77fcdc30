/*
 * Holds one account's login state as plain fields, each with a getter and a setter, and no logic.
 * Data comes in through either constructor or the setters and goes out through the getters;
 * nothing is validated or derived on the way.
 */
package com.dorbevo.sdk.db.entity;

/**
 * The login data stored for one account. A null id means the row is not stored yet.
 */
public class UserInfoEntity {

    private Long id;
    private String account;
    private String uid;
    private String psd;
    private String token;
    /**
     * A primitive int: the no-argument constructor leaves it 0 and it can never be null.
     */
    private int autoLogin;
    /**
     * Boxed, so null when no value has been given; code that unboxes it must check first.
     */
    private Long loginTime;
    private String refreshToken;
    /**
     * Also boxed and may be null, like loginTime.
     */
    private Long expireTime;
    /**
     * An int like autoLogin: 0 by default, never null.
     */
    private int loginType;
    private String thirdPartyOpenId;
    private int thirdPartyUserType;

    /**
     * Leaves all String and Long fields null and all int fields 0.
     */
    public UserInfoEntity() {
    }

    /**
     * Stores the twelve values as given, in field order, without checks; null Strings and Longs
     * are kept as null.
     */
    public UserInfoEntity(Long id, String account, String uid, String psd, String token,
            int autoLogin, Long loginTime, String refreshToken, Long expireTime, int loginType,
            String thirdPartyOpenId, int thirdPartyUserType) {
        this.id = id;
        this.account = account;
        this.uid = uid;
        this.psd = psd;
        this.token = token;
        this.autoLogin = autoLogin;
        this.loginTime = loginTime;
        this.refreshToken = refreshToken;
        this.expireTime = expireTime;
        this.loginType = loginType;
        this.thirdPartyOpenId = thirdPartyOpenId;
        this.thirdPartyUserType = thirdPartyUserType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    public Long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getThirdPartyOpenId() {
        return thirdPartyOpenId;
    }

    public void setThirdPartyOpenId(String thirdPartyOpenId) {
        this.thirdPartyOpenId = thirdPartyOpenId;
    }

    public int getThirdPartyUserType() {
        return thirdPartyUserType;
    }

    public void setThirdPartyUserType(int thirdPartyUserType) {
        this.thirdPartyUserType = thirdPartyUserType;
    }
}
