package com.dorbevo.common.utils.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Puts pictures and videos the app saved into the phone's gallery (MediaStore). */
public class MediaStoreUtil {

    public static Uri insertImage(Context context, String filePath, String relativePath, String title, String description, String mimeType, String extra) {
        return insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePath, relativePath, mimeType);
    }

    public static Uri insertVideo(Context context, String filePath, String relativePath, String title, String description, String mimeType, String extra) {
        return insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filePath, relativePath, mimeType);
    }

    /** Copies the file into a new MediaStore entry under relativePath; null when it cannot. */
    private static Uri insert(Context context, Uri collection, String filePath, String relativePath, String mimeType) {
        File file = filePath == null ? null : new File(filePath);
        if (context == null || file == null || !file.isFile()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        if (mimeType != null) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        }
        if (relativePath != null) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                resolver.delete(uri, null, null);
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return uri;
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            return null;
        }
    }
}
