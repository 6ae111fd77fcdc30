package com.calverex.smart.device.share.bean;

/** A share link just made: its code, the text to send and the short url. */
public class ShareDeviceLinkResultBean {
    public String code;
    public String content;
    public String shortUrl;

    public String getContent() {
        return content;
    }

    public String getShortUrl() {
        return shortUrl;
    }
}
