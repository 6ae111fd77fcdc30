/*
 * Holds one version the cloud offers; NewUpdateDialog reads its title, message, url and level.
 */
package com.calverex.smart.upgrade.bean;

/** A newer app version the cloud offers: its version, level (3 forced), text and download url. */
public class UpdateBean {
    private String version;
    /**
     * Stays 0 until set; NewUpdateDialog only checks whether it equals 3.
     */
    private int upgradeLevel;
    private String title;
    private String message;
    /**
     * May stay null, in which case the dialog's OK button opens nothing.
     */
    private String url;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getUpgradeLevel() { return upgradeLevel; }
    public void setUpgradeLevel(int upgradeLevel) { this.upgradeLevel = upgradeLevel; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
