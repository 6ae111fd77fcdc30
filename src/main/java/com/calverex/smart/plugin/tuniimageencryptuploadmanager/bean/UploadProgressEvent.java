package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** One file of an upload task was sent (code "0") or failed. */
public class UploadProgressEvent {
    public String taskId;
    public String sid;
    public String prefix;
    public String filePath;
    public String name;
    public String cloudUrl;
    public long fileSize;
    public List<FragInfoBean> frags;
    public String code;
    public String error;
    public Object extData;
}
