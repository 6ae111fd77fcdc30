package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** The share link made: its code, text and short url. */
public class CreateShareInfoResponse {
    public String code;
    public String content;
    public String shortUrl;
}
