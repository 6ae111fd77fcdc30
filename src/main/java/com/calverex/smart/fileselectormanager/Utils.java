package com.calverex.smart.fileselectormanager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The picker's file helpers. */
final class Utils {

    private Utils() {
    }

    /**
     * The path of a picked file: a file Uri's own path; a content Uri's file is copied into the app's cache under the
     * name its provider gives (null when it can't be read).
     */
    static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no name from the provider: the Uri's last segment names the copy
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File folder = new File(context.getCacheDir(), "picked");
        File copy = new File(folder, new File(String.valueOf(name)).getName());
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
