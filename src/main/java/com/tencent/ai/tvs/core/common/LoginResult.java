package com.tencent.ai.tvs.core.common;

/**
 * What the voice cloud answers to a sign-in or token refresh (manageAcct).
 */
public class LoginResult {
    public String loginType;
    public String tvsId;
    public String openId;
    public String accessToken;
    public String refreshToken;
    public long expireTime;
    public String unionId;
    public String headImgUrl;
    public String nickName;
    public int sex;
    public String phoneNumber;
}
