package com.calverex.smart.ipc.station.bean;

/**
 * A base station's sub-camera cover picture (thing.m.cover.get): its address and, when decodeType is 1, the key it
 * is decrypted with (asked for separately and put in encryption).
 */
public class SubDeviceCoverBean {
    private String devId;
    private String picUrl;
    private int decodeType;
    /** When the picture was taken, in seconds. */
    private long time;
    private EncryptionBean encryption;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public EncryptionBean getEncryption() {
        return encryption;
    }

    public void setEncryption(EncryptionBean encryption) {
        this.encryption = encryption;
    }

    /** The picture's key. */
    public static class EncryptionBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
