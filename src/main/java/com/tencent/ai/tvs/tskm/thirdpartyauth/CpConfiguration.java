package com.tencent.ai.tvs.tskm.thirdpartyauth;

/**
 * How a content provider's sign-in is asked for and answered: its app id, the names its open id
 * and access token go under, and the page to return to.
 */
public class CpConfiguration {
    public final String appId;
    public final String openIdKey;
    public final String accessTokenKey;
    public final String redirectUrl;

    public CpConfiguration(String appId, String openIdKey, String accessTokenKey, String redirectUrl) {
        this.appId = appId;
        this.openIdKey = openIdKey;
        this.accessTokenKey = accessTokenKey;
        this.redirectUrl = redirectUrl;
    }
}
