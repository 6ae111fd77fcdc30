package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** The compressed files' paths. */
public class CompressImageCb {
    public List<String> fileList;
}
