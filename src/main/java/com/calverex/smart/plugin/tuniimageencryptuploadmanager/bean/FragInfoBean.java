package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** One part of a file sent in parts. */
public class FragInfoBean {
    public String fragName;
    public String fragPath;
    public String fragCloudUrl;
    public String code;
    public String error;
}
