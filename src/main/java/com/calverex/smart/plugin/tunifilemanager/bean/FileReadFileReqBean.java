/*
 * Plain data holder of a path and an encoding, with boxed Long position and length that may be
 * null.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileReadFileReqBean {
    public String filePath;
    public Long position;
    public Long length;
    public String encoding;
}
