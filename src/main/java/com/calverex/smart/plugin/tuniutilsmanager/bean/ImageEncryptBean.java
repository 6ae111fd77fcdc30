package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** An encrypted image to fetch, decrypt with its key, turn by the given degrees and put into the album. */
public class ImageEncryptBean {
    public String url;
    public String encryptKey;
    public int orientation;
}
