package com.calverex.smart.plugin.tunisharemanager.bean;

/** A file shared straight to a platform: the platform, the content's kind and its local identifier. */
public class ShareContentParams {
    public String platformType;
    public String contentType;
    public String localIdentifier;
}
