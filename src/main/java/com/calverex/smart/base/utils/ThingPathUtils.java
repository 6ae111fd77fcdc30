package com.calverex.smart.base.utils;

import java.io.File;

/**
 * Path helpers of the mini-app container.
 */
public class ThingPathUtils {

    /**
     * The size in bytes of all files under a folder (a file's own size for a file).
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
