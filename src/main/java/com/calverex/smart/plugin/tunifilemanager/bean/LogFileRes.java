/*
 * Plain data holder with a single public String field, filePath.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class LogFileRes {
    public String filePath;
}
