package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.util.List;
import java.util.Locale;

/** Where the web container keeps what it may delete again (downloaded panels, language files). */
public final class StorageUtil {
    private StorageUtil() {
    }

    public static String getThingDeletableCacheDirectory() {
        File dir = new File(MicroContext.getApplication().getCacheDir(), "thing");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The app's own cache folder (web pages, language files). */
    public static String getThingCacheDirectory() {
        File dir = new File(MicroContext.getApplication().getCacheDir(), "thingcache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The internal cache folder, or its sub-folder of the given type. */
    public static File getInternalCacheDirectory(Context context, String type) {
        return type == null ? context.getCacheDir() : new File(context.getCacheDir(), type);
    }

    /** The size of what the folders hold: whole kilobytes ("0KB") under a megabyte, else megabytes ("1.25M"). */
    public static String getStorageSizeForM(List<String> paths) {
        long bytes = 0;
        for (String path : paths) {
            bytes += sizeOf(new File(path));
        }
        if (bytes < 1024 * 1024) {
            return bytes / 1024 + "KB";
        }
        return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
