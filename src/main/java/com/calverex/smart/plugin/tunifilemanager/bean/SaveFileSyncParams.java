/*
 * Plain data holder of three public Strings: filePath, tempFilePath and fileId.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class SaveFileSyncParams {
    public String filePath;
    public String tempFilePath;
    public String fileId;
}
