package com.calverex.smart.android.common.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** File helpers of the common utils: reading a slice of a file, deleting without throwing. */
public final class FileUtil {

    private FileUtil() {
    }

    /** Reads length bytes from offset; fewer when the file ends first. */
    public static byte[] readFile(File file, int offset, int length) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            byte[] bytes = new byte[(int) Math.max(0, Math.min(length, in.length() - offset))];
            in.readFully(bytes);
            return bytes;
        }
    }

    /** Deletes a file or a directory with what it holds; false when something stayed. */
    public static boolean deleteFileSafely(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileSafely(child);
            }
        }
        try {
            return file.delete();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The same as deleteFileSafely: a file or a directory with what it holds. */
    public static boolean delete(File file) {
        return deleteFileSafely(file);
    }
}
