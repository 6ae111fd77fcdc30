/*
 * Plain data holder with one public String field, filePath, and no methods.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class RemoveFileParams {
    public String filePath;
}
