/*
 * Holds network configuration values: a platform number, three base address strings, and an app id
 * and secret. They are set through the constructors or setters and read back through the getters.
 * No field is checked or derived, so whatever is stored is returned unchanged.
 */
package com.dorbevo.sdk.api.network.base.bean;

public class NetConfigureData {
    private int platform;
    private String baseUrl;
    private String baseBrainUrl;
    private String baseHostName;
    private String appId;
    private String appSecret;

    /**
     * Leaves platform at 0 and every string field null until the setters fill them.
     */
    public NetConfigureData() {
    }

    public NetConfigureData(int platform, String baseUrl, String baseBrainUrl, String baseHostName, String appId, String appSecret) {
        this.platform = platform;
        this.baseUrl = baseUrl;
        this.baseBrainUrl = baseBrainUrl;
        this.baseHostName = baseHostName;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * Sets the platform and the three base strings only; appId and appSecret stay null unless
     * setAppId and setAppSecret are called afterwards.
     */
    public NetConfigureData(int platform, String baseUrl, String baseBrainUrl, String baseHostName) {
        this.platform = platform;
        this.baseUrl = baseUrl;
        this.baseBrainUrl = baseBrainUrl;
        this.baseHostName = baseHostName;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseBrainUrl() {
        return baseBrainUrl;
    }

    public void setBaseBrainUrl(String baseBrainUrl) {
        this.baseBrainUrl = baseBrainUrl;
    }

    public String getBaseHostName() {
        return baseHostName;
    }

    public void setBaseHostName(String baseHostName) {
        this.baseHostName = baseHostName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
