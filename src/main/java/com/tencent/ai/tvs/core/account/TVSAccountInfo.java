/*
 * Serializable holder for one login session's account data: platform, access and refresh tokens,
 * ids and scope. Each field is private and is read or written only through its getter and setter.
 * The setters do no checks, so they can store null. toString prints every field verbatim.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.env.ELoginPlatform;

import java.io.Serializable;

/**
 * TVS 账号信息
 */
public class TVSAccountInfo implements Serializable {
    /**
     * Fixed so that objects serialized by one build still deserialize in another while the fields
     * stay compatible; changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = -7261456444413037426L;
    
    /**
     * Null until set, so callers comparing platforms must allow for null.
     */
    private ELoginPlatform platform = null;//登录平台
    private String accessToken = ""; //访问令牌
    private String refreshToken = ""; //刷新令牌
    private String openID = "";
    /**
     * -1 marks an expiry that has not been set; this class fixes no unit for it.
     */
    private long expireTime = -1; //过期时间
    private String tvsID = "";
    private String appId = "";
    private String qbGuid = "";
    private String unionID = "";
    private String scope = "";//权限


    /**
     * Builds an empty record: platform null, expireTime -1, all strings empty.
     */
    public TVSAccountInfo() {
    }

    /**
     * 获取 accessToken.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 获取 appId.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取 expireTime.
     */
    public long getExpireTime() {
        return expireTime;
    }

    /**
     * 获取 openID.
     */
    public String getOpenID() {
        return openID;
    }

    /**
     * 获取 Platform.
     */
    public ELoginPlatform getPlatform() {
        return platform;
    }

    /**
     * 获取 qbGuid.
     */
    public String getQbGuid() {
        return qbGuid;
    }

    /**
     * 获取 refreshToken.
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * 获取 scope.
     */
    public String getScope() {
        return scope;
    }

    /**
     * 获取 tvsID.
     */
    public String getTvsID() {
        return tvsID;
    }

    /**
     * 获取 unionID.
     */
    public String getUnionID() {
        return unionID;
    }

    /**
     * 设置 accessToken.
     */
    public void setAccessToken(String accessToken) {
        // No null or empty check is made; the value is stored as given and returned by
        // getAccessToken and toString.
        this.accessToken = accessToken;
    }

    /**
     * 设置 appId.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置 expireTime.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 设置 openID.
     */
    public void setOpenID(String openID) {
        this.openID = openID;
    }

    /**
     * 设置 platform.
     */
    public void setPlatform(ELoginPlatform platform) {
        this.platform = platform;
    }

    /**
     * 设置 qbGuid.
     */
    public void setQbGuid(String qbGuid) {
        this.qbGuid = qbGuid;
    }

    /**
     * 设置 refreshToken.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * 设置 scope.
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * 设置 tvsID.
     */
    public void setTvsID(String tvsID) {
        this.tvsID = tvsID;
    }

    /**
     * 设置 unionID.
     */
    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    /**
     * 转为可读字符串
     */
    @Override
    public String toString() {
        // Includes every field, the access and refresh tokens among them, with single quotes
        // around string values.
        return "TVSAccountInfo{" +
                "platform=" + platform +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", openID='" + openID + '\'' +
                ", expireTime=" + expireTime +
                ", tvsID='" + tvsID + '\'' +
                ", appId='" + appId + '\'' +
                ", qbGuid='" + qbGuid + '\'' +
                ", unionID='" + unionID + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }
}
