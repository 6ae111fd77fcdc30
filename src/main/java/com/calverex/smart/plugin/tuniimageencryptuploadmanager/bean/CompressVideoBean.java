package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** The videos to compress. */
public class CompressVideoBean {
    public List<String> fileList;
}
