/*
 * Plain data holder of two path strings, an int status code and a Profile reference.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.bean;

public class DownLoadResult {
    public String tempFilePath;
    public String filePath;
    public int statusCode;
    public Profile profile;
}
