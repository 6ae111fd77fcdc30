package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** The pictures to compress, as JPEG or (format 1) PNG. */
public class CompressImageBean {
    public List<String> fileList;
    public Integer format;
}
