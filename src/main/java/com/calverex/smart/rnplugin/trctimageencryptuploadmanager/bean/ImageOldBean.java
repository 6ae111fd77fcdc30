package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean;

/** An image of a batch sent to a device: its path (a file:// or content uri), title, and what its upload came to. */
public class ImageOldBean {
    public String image;
    public String title;
    /** Whether a failed P2P upload is still kept in the history (with its error code). */
    public boolean saveErrorInfo;
    /** Tells the images of one batch apart. */
    public int uniqueId;
    public String fileId;
    public int errorCode;
    public String error;
    public String originPath;
    public String destPath;
    public String localKey;
    public String cloudKey;
    public long fileSize;
}
