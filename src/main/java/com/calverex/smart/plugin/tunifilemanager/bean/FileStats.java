/*
 * Plain data holder of one entry's mode, size, two long times and its directory and file flags.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileStats {
    public String mode;
    public long size;
    public long lastModifiedTime;
    public long lastAccessedTime;
    public boolean isDirectory;
    public boolean isFile;
}
