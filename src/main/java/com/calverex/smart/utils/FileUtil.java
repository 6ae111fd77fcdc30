package com.calverex.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File helpers of the panel downloads. */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes a file or a folder with what it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    public static boolean deleteFileSafely(File file) {
        try {
            return delete(file);
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Moves folder from to path to, replacing what stood there. */
    public static boolean renameFilePath(String from, String to) {
        File src = new File(from);
        File dest = new File(to);
        if (!src.exists()) return false;
        delete(dest);
        if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
        return src.renameTo(dest);
    }

    public static boolean byteToFile(byte[] content, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readTxtFile(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
