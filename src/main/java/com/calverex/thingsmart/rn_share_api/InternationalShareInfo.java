package com.calverex.thingsmart.rn_share_api;

/** A file to share straight to an international platform (e.g. tiktok): its kind and where it is. */
public class InternationalShareInfo {
    public String contentType;
    public String targetUrl;
    public String platformType;
}
