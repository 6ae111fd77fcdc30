/*
 * Runtime environment values for a context. Subclasses must supply the device level and content
 * view size, while the directories, ids, version, signal key and mini-app type are plain
 * properties that stay null or zero until set. TUNIContext builds a default subclass that returns
 * an empty level and zero sizes when none was supplied, and TUNIReportUtils reads envId from here
 * to tag every report.
 */
package com.calverex.android.universal.base;

/**
 * extra envs in runtime
 */
public abstract class TUNIExtraEnv {


    /**
     * Abstract because each host computes these; no value range is enforced here.
     */
    public abstract String getDeviceLevel();

    public abstract int getContentViewHeight();

    public abstract int getContentViewWidth();

    /**
     * Path fields are stored as given, with no checking or normalising.
     */
    private String cacheDir;
    private String tempDir;
    private String commonDir;
    private String userDataDir;
    private String assetsDir;

    /**
     * TUNIReportUtils sends this value as the context id of each report; it is null unless set.
     */
    private String envId;
    private String productId;

    private String channelId;

    private String envVersion;

    private String statSignalKey;

    /**
     * A primitive, so it reads 0 until set rather than null.
     */
    private int miniAppType;


    /**
     * @return the commonDir
     */
    @Deprecated
    public String getCommonDir() {
        return commonDir;
    }

    /**
     * @param commonDir the commonDir to set
     */
    @Deprecated
    public void setCommonDir(String commonDir) {
        this.commonDir = commonDir;
    }

    /**
     * @return the assetsDir
     */
    public String getAssetsDir() {
        return assetsDir;
    }

    /**
     * @param assetsDir the assetsDir to set
     */
    public void setAssetsDir(String assetsDir) {
        this.assetsDir = assetsDir;
    }

    /**
     * @return the tempDir
     */
    public String getTempDir() {
        return tempDir;
    }

    /**
     * @param tempDir the tempDir to set
     */
    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    /**
     * @return the userDataDir
     */
    public String getUserDataDir() {
        return userDataDir;
    }

    /**
     * @param userDataDir the userDataDir to set
     */
    public void setUserDataDir(String userDataDir) {
        this.userDataDir = userDataDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getEnvId() {
        return envId;
    }

    public void setEnvId(String envId) {
        this.envId = envId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEnvVersion() {
        return envVersion;
    }

    public void setEnvVersion(String envVersion) {
        this.envVersion = envVersion;
    }


    public String getStatSignalKey() {
        return statSignalKey;
    }

    public void setStatSignalKey(String statSignalKey) {
        this.statSignalKey = statSignalKey;
    }

    public int getMiniAppType() {
        return miniAppType;
    }

    public void setMiniAppType(int miniAppType) {
        this.miniAppType = miniAppType;
    }

}
