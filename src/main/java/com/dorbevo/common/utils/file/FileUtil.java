package com.dorbevo.common.utils.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The app's own folders. */
public class FileUtil {

    /** The app's internal files folder. */
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** The app's external files folder when there is one, else its internal files folder. */
    public static String getRootDir(Context context) {
        File external = context.getExternalFilesDir(null);
        return external != null ? external.getAbsolutePath() : getFilesDirPath(context);
    }

    /**
     * Copies the file or folder at src into the folder destDir (made when missing). An existing
     * file is replaced only when overwrite is true. True when everything was copied.
     */
    public static boolean copyFile(Context context, String src, String destDir, boolean overwrite) {
        if (src == null || destDir == null) {
            return false;
        }
        return copy(new File(src), new File(destDir), overwrite);
    }

    private static boolean copy(File src, File destDir, boolean overwrite) {
        if (!src.exists() || (!destDir.exists() && !destDir.mkdirs())) {
            return false;
        }
        File target = new File(destDir, src.getName());
        if (src.isDirectory()) {
            boolean ok = true;
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= copy(child, target, overwrite);
                }
            }
            return ok;
        }
        if (target.exists() && !overwrite) {
            return true;
        }
        try {
            Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Bytes held by the cache folders: internal, external, and the account's files/<account>/cache. */
    public static long getCacheSize(Context context, String account) {
        long size = 0;
        for (File dir : cacheDirs(context, account)) {
            size += sizeOf(dir);
        }
        return size;
    }

    /** Empties the cache folders (the folders themselves stay). */
    public static void clearCache(Context context, String account) {
        for (File dir : cacheDirs(context, account)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static java.util.List<File> cacheDirs(Context context, String account) {
        java.util.List<File> dirs = new java.util.ArrayList<>();
        if (context == null) {
            return dirs;
        }
        File[] all = {context.getCacheDir(), context.getExternalCacheDir(),
                account == null || account.isEmpty() ? null : new File(new File(context.getFilesDir(), account), "cache")};
        for (File dir : all) {
            if (dir != null && dir.exists()) {
                dirs.add(dir);
            }
        }
        return dirs;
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

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Where the player writes a camera's automatic preview shot (the folder name marks it as one). */
    public static String getThumbnailPath(Context context, String deviceId) {
        File dir = new File(getRootDir(context), "VICTURE_THUMBNAIL");
        dir.mkdirs();
        return new File(dir, deviceId + ".jpg").getAbsolutePath();
    }

    /** A new file for a camera's snapshot under the account's Snapshot folder. */
    public static String getSnapshotPath(Context context, String deviceId, String extension, String account) {
        return mediaPath(context, account, "Snapshot", deviceId, extension);
    }

    /** A new file for a camera's recording under the account's Video folder. */
    public static String getRecordPath(Context context, String deviceId, String extension, String account) {
        return mediaPath(context, account, "Video", deviceId, extension);
    }

    private static String mediaPath(Context context, String account, String folder, String deviceId, String extension) {
        File dir = new File(new File(getRootDir(context), account == null ? "" : account), folder);
        dir.mkdirs();
        return new File(dir, deviceId + "_" + System.currentTimeMillis() + "." + extension).getAbsolutePath();
    }

    /** The path of a copy beside the file: its name with "_copy" before the extension. */
    public static String createCopyPath(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) + "_copy" + path.substring(dot) : path + "_copy";
    }

    /** Copies the file at src to the path dest (replacing it). True when copied. */
    public static boolean copyFile(String src, String dest) {
        if (src == null || dest == null || !new File(src).isFile()) {
            return false;
        }
        try {
            Files.copy(new File(src).toPath(), new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean deleteFile(String path) {
        return path == null || !new File(path).exists() || new File(path).delete();
    }
}
