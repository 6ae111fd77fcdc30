package com.calverex.smart.api.bean;

/**
 * The picture a push carries: its thumbnail (the notification's large icon) and big image, whether
 * the image is encrypted (0 plain, 1 encrypted) and the picture processor type that fetches it.
 */
public class PushImageInfoBean {
    private String thumbnail;
    private String bigImage;
    private int encrypted;
    private String type;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public int getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(int encrypted) {
        this.encrypted = encrypted;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PushImageInfoBean{thumbnail='" + thumbnail + "', bigImage='" + bigImage
                + "', encrypted=" + encrypted + ", type='" + type + "'}";
    }
}
