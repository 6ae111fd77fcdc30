/*
 * Plain data holder of the resId, logDir and data strings and an append flag.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class LogFileParams {
    public String resId;
    public String logDir;
    public String data;
    public boolean append;
}
