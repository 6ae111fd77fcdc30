package com.calverex.smart.android.blemesh.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/** A Bluetooth device's firmware offer with its package's size and MD5 (Base64). */
public class BLEUpgradeBean extends UpgradeInfoBean {
    private long fileSize;
    private String md5;

    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
