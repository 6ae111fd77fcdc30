/*
 * Plain data holder of a path and a recursive flag that is false by default.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileStatsParams {
    public String path;
    public boolean recursive;
}
