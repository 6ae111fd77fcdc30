/*
 * Plain data holder of two public String fields, filePath and digestAlgorithm.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileInfoParams {
    public String filePath;
    public String digestAlgorithm;
}
