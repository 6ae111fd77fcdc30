package com.calverex.smart.camera.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the camera kit keeps what it saves from a camera on the phone: snapshots under Camera/&lt;devId&gt;/,
 * recorded clips under Camera/Thumbnail/&lt;devId&gt;/ of the shared storage (the album's folders).
 */
public final class IPCCameraUtils {

    private static final String TAG = "IPCCameraUtils";
    /** Where the message center saves the media the user downloads: DCIM/Camera/ of the shared storage. */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    /** Where media fetched to be shared wait: Camera/Cache/ of the shared storage. */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "Camera" + File.separator + "Cache" + File.separator;

    private IPCCameraUtils() {
    }

    public static String recordSnapshotPath(String devId) {
        return folder("Camera" + File.separator + devId);
    }

    /** Where the panel keeps a camera's last silent snapshot (thing_camera.jpg, or its encrypted copy): Camera/Silence/&lt;devId&gt;/. */
    public static String silenceSnapshotPath(String devId) {
        return folder("Camera" + File.separator + "Silence" + File.separator + devId);
    }

    public static String recordPath(String devId) {
        return folder("Camera" + File.separator + "Thumbnail" + File.separator + devId);
    }

    /** Where snapshots and clips of a camera go from Android 10 on: DCIM/Camera/&lt;devId&gt;/ of the shared storage. */
    public static String recordPathSupportQ(String devId) {
        return folder(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + devId);
    }

    /** A folder (relative, e.g. "IPC_MJPEG/<md5>") under the app's cache; not created here. */
    public static String getCachePath(Context context, String relative) {
        return context.getCacheDir().getAbsolutePath() + File.separator + relative;
    }

    private static String folder(String relative) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + relative + File.separator;
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            L.e(TAG, "cannot create " + path);
        }
        return path;
    }

    /** A size in bytes (as text) in gigabytes with two decimals, e.g. "1610612736" -> "1.50GB"; text that is no number stays as it is. */
    public static String translateSpaceGB(String bytes) {
        try {
            return String.format(java.util.Locale.US, "%.2fGB", Double.parseDouble(bytes) / (1024d * 1024d * 1024d));
        } catch (NumberFormatException | NullPointerException e) {
            return bytes;
        }
    }

    /** Where a device album's thumbnails are kept on the phone: Camera/DrivingRecorder/&lt;devId&gt;/Thumbnail/. */
    public static String drivingRecorderThumbnailPath(String devId) {
        return folder("Camera" + File.separator + "DrivingRecorder" + File.separator + devId + File.separator + "Thumbnail");
    }

    /** Where a device album's files downloaded whole are kept: Camera/DrivingRecorder/&lt;devId&gt;/Origin/. */
    public static String drivingRecorderOriginPath(String devId) {
        return folder("Camera" + File.separator + "DrivingRecorder" + File.separator + devId + File.separator + "Origin");
    }

    /** Where the covers made from a device album's downloaded videos are kept: Camera/DrivingRecorder/&lt;devId&gt;/Cover/. */
    public static String drivingRecorderVideoCoverPath(String devId) {
        return folder("Camera" + File.separator + "DrivingRecorder" + File.separator + devId + File.separator + "Cover");
    }
}
