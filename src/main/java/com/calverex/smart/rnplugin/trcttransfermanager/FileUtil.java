/*
 * Static helpers for the plugin's file handling: emptying a directory tree of its files, creating
 * one file or a directory path and reporting the outcome as a flag code, finding the app's
 * internal files directory, closing streams quietly, and loading a whole file as bytes or Base64.
 * The read and close helpers catch I/O errors and print them instead of throwing.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import android.content.Context;
import android.util.Base64;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtil {
    public static final int FLAG_SUCCESS = 1;

    public static final int FLAG_EXISTS = 2;

    public static final int FLAG_FAILED = 3;

    // Walks the directory tree recursively, removing every file; the directories stay
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
        } else {
            file.delete();
        }
    }

    /**
     * createFileWithFlag
     * @param filePath
     * @return {#FLAG_SUCCESS}success create;{#FLAG_FAILED}failure;{#FLAG_EXISTS}is Exists
     */
    public static int CreateFile(String filePath) {
        // An existing entry of any kind, file or directory, yields FLAG_EXISTS before anything
        // else is checked.
        File file = new File(filePath);
        if (file.exists()) {
            return FLAG_EXISTS;
        }

        // A path ending in the separator, such as "cache/map/", names a directory, so it is
        // rejected as a file path.
        if (filePath.endsWith(File.separator)) {
            return FLAG_FAILED;
        }

        // Missing parent directories are made first, because createNewFile cannot create them
        // itself.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return FLAG_FAILED;
        }

        try {
            // createNewFile returns false if the file appeared after the exists check; that case
            // falls through to FLAG_FAILED, not FLAG_EXISTS.
            if (file.createNewFile()) {
                return FLAG_SUCCESS;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return FLAG_FAILED;
        }
        return FLAG_FAILED;
    }

    /**
     * Creates the folder unless it already exists
     * @param dirPath
     * @return {#FLAG_SUCCESS} Created;{#FLAG_EXISTS} Already exists;{#FLAG_FAILED} Failed
     */
    public static int createDir(String dirPath) {
        File file = new File(dirPath);
        // Here too any existing entry counts as FLAG_EXISTS, even a regular file with that name.
        if (file.exists()) {
            return FLAG_EXISTS;
        }

        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        if (file.mkdirs()) {
            return FLAG_SUCCESS;
        }
        return FLAG_FAILED;
    }

    public static String getSDPath(Context context) {
        // Returns the app's private internal files directory, not external storage.
        return context.getFilesDir().toString();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // A null argument is skipped; any exception from close is printed and swallowed.
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String fileToBase64(File file) {
        String base64 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Returns null when the file cannot be opened or read; Base64.DEFAULT inserts line
            // breaks into long output.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    public static byte[] readFile(File file) {
        RandomAccessFile randomAccessFile = null;
        byte[] bytes = null;
        try {
            // The array is sized from the file length cast to int and filled by readFully; if
            // opening fails the result is null, while a failure after allocation still returns the
            // allocated array.
            randomAccessFile = new RandomAccessFile(file, "r");
            bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(randomAccessFile);
        }
        return bytes;
    }
}
