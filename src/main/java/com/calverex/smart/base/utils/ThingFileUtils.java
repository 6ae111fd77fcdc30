/*
 * Null-tolerant checks and changes on the file system. Each String overload turns its path into a
 * File through getFileByPath. The File overload then answers false, or -1, for a null File instead
 * of throwing. createOrExistsFile builds any missing parent folders through createOrExistsDir
 * before it makes the file. delete works depth-first, so a folder is emptied before it is removed.
 */
package com.calverex.smart.base.utils;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the mini-app plugins (paths or files).
 */
public class ThingFileUtils {

    public static File getFileByPath(String filePath) {
        // A blank path such as "  " also gives null, so the callers' null branches cover it too.
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isDir(String dirPath) {
        return isDir(getFileByPath(dirPath));
    }

    public static boolean isDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean isFile(String filePath) {
        return isFile(getFileByPath(filePath));
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    public static boolean createOrExistsDir(File file) {
        // An existing plain file at that path gives false; no folder is made over it.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createOrExistsFile(String filePath) {
        return createOrExistsFile(getFileByPath(filePath));
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing folder at that path gives false, while an existing file counts as
            // success rather than an error.
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean delete(String filePath) {
        return delete(getFileByPath(filePath));
    }

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // The first child that cannot be removed stops the walk, leaving its later
                    // siblings and the folder itself in place.
                    if (!delete(child)) {
                        return false;
                    }
                }
            }
        }
        // A path that is already gone counts as deleted, so deleting the same path twice still
        // gives true.
        return !file.exists() || file.delete();
    }

    public static long getFileLastModified(File file) {
        // Only a null file gives -1 here; File.lastModified itself gives 0 for a missing file.
        return file == null ? -1 : file.lastModified();
    }

    public static long getFileLength(String filePath) {
        File file = getFileByPath(filePath);
        // A folder or a missing file also gives -1, since isFile needs an existing regular file.
        return isFile(file) ? file.length() : -1;
    }
}
