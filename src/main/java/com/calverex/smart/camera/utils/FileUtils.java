/*
 * Small file helpers: copy one file into place, remove a file or whole directory tree, and report
 * a file's size. Deletion recurses into directories so each is emptied before it is removed, and
 * it logs failures instead of throwing.
 */
package com.calverex.smart.camera.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Creates missing parent directories first and overwrites any existing destination; copies in
     * 1 KB blocks until read returns no more bytes.
     */
    public static void copy(File src, File desc) throws IOException {
        if (!desc.getParentFile().exists()) {
            desc.getParentFile().mkdirs();
        }

        try (InputStream inputStream = new FileInputStream(src);
             OutputStream outputStream = new FileOutputStream(desc)
        ) {
            byte buffer[] = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        }
    }

    /**
     * 删除指定文件或文件夹。
     *
     * @param file 文件或文件夹路径
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // 如果是文件夹
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Children go first, because a directory that still has entries cannot be deleted.
                for (File childFile : files) {
                    delete(childFile);
                }
            }
        }
        // 删除路径，包括文件和文件夹
        if (!file.delete()) {
            L.e(TAG, "delete method delete fileOrDirectory fail, path: " + file.getAbsolutePath());
        }
    }

    /**
     * Returns 0 for an empty path, a missing path or a directory; 2048 bytes give 2.0.
     */
    public static float getFileSizeKB(String filepath) {
        if (TextUtils.isEmpty(filepath)) return 0;

        try {
            File file = new File(filepath);
            if (file.exists() && file.isFile()) {
                return (float) (file.length() / 1024.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static void deletePath(String filepath) {
        delete(new File(filepath));
    }

    private FileUtils() {
    }
}
