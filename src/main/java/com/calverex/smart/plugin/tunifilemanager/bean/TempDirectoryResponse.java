/*
 * Plain data holder with a single public String field, tempDirectory.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class TempDirectoryResponse {
    public String tempDirectory;
}
