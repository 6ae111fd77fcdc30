package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** The cropped files' paths. */
public class CropImageCb {
    public List<String> fileList;
}
