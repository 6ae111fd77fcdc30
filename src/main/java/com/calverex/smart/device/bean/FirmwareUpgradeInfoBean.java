package com.calverex.smart.device.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/** A firmware offer with its package: where it lies on the phone and its MD5. */
public class FirmwareUpgradeInfoBean extends UpgradeInfoBean {
    private String filePath;
    private String md5;
    private String url;
    private long fileSize;

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
