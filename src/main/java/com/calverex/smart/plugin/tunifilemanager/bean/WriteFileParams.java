/*
 * Plain data holder of the filePath, data and encoding strings, all null until set.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class WriteFileParams {
    public String filePath;
    public String data;
    public String encoding;
}
