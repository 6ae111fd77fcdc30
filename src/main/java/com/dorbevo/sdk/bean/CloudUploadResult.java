/*
 * Upload outcome: a success flag that starts false and a URL that stays null until it is set.
 */
package com.dorbevo.sdk.bean;

public class CloudUploadResult {
    private boolean isSuccessful = false;
    private String url;

    public String getUrl() {
        return url;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
