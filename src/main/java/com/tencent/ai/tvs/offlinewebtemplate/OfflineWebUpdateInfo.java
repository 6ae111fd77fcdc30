package com.tencent.ai.tvs.offlinewebtemplate;

/**
 * The template package update the server offered (its checksum).
 */
public class OfflineWebUpdateInfo {
    private String md5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
