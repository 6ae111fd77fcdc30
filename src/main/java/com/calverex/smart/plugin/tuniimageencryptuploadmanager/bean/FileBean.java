package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** A file (or one part of it) of an upload task, with what its upload came to. */
public class FileBean {
    public String businessType;
    public String imagePath;
    public String realPath;
    public String encryptPath;
    public Integer picType;
    public String uploadFileIndex;
    public String cloudFileName;
    public String cloudUrl;
    public long fileSize;
    public boolean isFrag;
    public List<FileBean> fragmentFiles;
    public int totalFragments;
    public int fragmentIndex;
    public long fragmentSize;
    public long fragmentOffset;
    public List<String> sendSuccessFrags;
    public List<String> sendFailFrags;
    public String code;
    public String error;
}
