package com.calverex.smart.camera.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

/** Tells the phone's media store of a file the camera kit saved, so that albums list it. */
public class MediaScannerUtils {
    private final Context context;

    public MediaScannerUtils(Context context) {
        this.context = context;
    }

    /** From Android 10 (scoped storage) the camera kit saves into the shared DCIM folder. */
    public static boolean whetherToSaveInDCIM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Has the file scanned as the MIME type given; answers the file's path. */
    public String notifyAlbum(String path, String mimeType) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        }
        return path;
    }

    /** Whether the photo (isPhoto) or video file was saved already. */
    public boolean checkMediaFileExists(java.io.File file, boolean isPhoto) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** The file path of a media address: a file:// one's path, a media store one's file (its data column). */
    public static String getPathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }
}
