package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;
import java.util.Map;

/** The files to send encrypted for a device, with their business type and picture types (by path). */
public class UploadFileBean {
    public String deviceId;
    public String sid;
    public String type;
    public String businessType;
    public List<String> fileList;
    public Map<String, Integer> fileTypeList;
    public Object extData;
}
