/*
 * Plain data holder with a single public String field, savedFilePath.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class SaveFileSyncCallback {
    public String savedFilePath;
}
