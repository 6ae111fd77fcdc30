package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** One picked picture: its temp copy's path and size in bytes. */
public class TempFileCB {
    public String path;
    public long size;
}
