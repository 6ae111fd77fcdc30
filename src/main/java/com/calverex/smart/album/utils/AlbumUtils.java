/*
 * Copies a local image or video file into the device's shared media collection. saveToAlbum is the
 * entry point. It creates a MediaStore row chosen by the MIME type, then streams the file's bytes
 * into that row's content URI through copyFile and copyFileWithStream. After that it broadcasts a
 * scan request and looks up the file-system path of the new entry. If the copy fails, the row is
 * deleted again and the original path is returned.
 */
package com.calverex.smart.album.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AlbumUtils {
    private static final String TAG = "AlbumUtils";

    private AlbumUtils() {

    }

    private static boolean copyFile(Context context, String srcFile, Uri dstUri) {
        boolean result = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            if (dstUri != null) {
                ContentResolver resolver = context.getContentResolver();
                // The destination stream is opened before the source is checked, so a missing
                // source file leaves result false and the caller removes the empty MediaStore
                // entry.
                out = resolver.openOutputStream(dstUri);
                if (out == null) {
                    return result;
                }
                File inFile = new File(srcFile);
                if (inFile.exists()) {
                    in = new FileInputStream(inFile);
                    result = copyFileWithStream(out, in);
                }
            }
        } catch (Exception e) {
            // Any exception from opening or copying is swallowed here and shows up only as a false
            // result.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private static boolean copyFileWithStream(OutputStream out, InputStream in) {
        boolean result = false;
        if (out != null && in != null) {
            // Bytes are moved in chunks of at most the buffer length. read returns -1 at end of
            // stream, which ends the loop.
            byte[] buffer = new byte[1444];
            try {
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                    out.flush();
                }
                // result becomes true only when the loop reaches end of stream without an
                // IOException, so a partial copy returns false.
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Both streams are closed here whether or not the copy succeeded.
                    out.close();
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Nullable
    private static String getRealPathFromURI(Context context, Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // loadInBackground runs the query synchronously on the calling thread. Only the DATA
        // column, which holds a file-system path, is requested.
        CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    private static Uri insertImageFileIntoMediaStore(Context context, File file, String mimeType) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DESCRIPTION, file.getName());
        // File.lastModified is in milliseconds while MediaStore date columns are in seconds, so
        // 12345 ms is stored as 12.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        // Only metadata is inserted here, and copyFile writes the bytes later. insert may return
        // null, which saveToAlbum treats as not saved.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static Uri insertVideoFileIntoMediaStore(Context context, File file, String mimeType) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DESCRIPTION, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void notifyScanMedia(Context context, Uri contentUri) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * @param mimeType image/jpeg  video/mp4
     */
    public static String saveToAlbum(Context context, String srcFile, String mimeType, boolean deleteSrcFile) {
        if (TextUtils.isEmpty(srcFile)) {
            return srcFile;
        }

        File file = new File(srcFile);
        // A path with no parent directory, such as a bare file name, is returned unchanged without
        // touching MediaStore.
        if (TextUtils.isEmpty(file.getParent())) {
            return srcFile;
        }

        Uri contentUri = null;
        // MIME types outside image/ and video/ leave contentUri null, so the method falls through
        // and returns srcFile.
        if (mimeType.startsWith("image/")) {
            contentUri = AlbumUtils.insertImageFileIntoMediaStore(context, file, mimeType);
        } else if (mimeType.startsWith("video/")) {
            contentUri = AlbumUtils.insertVideoFileIntoMediaStore(context, file, mimeType);
        }

        if (contentUri != null) {
            boolean result = copyFile(context, srcFile, contentUri);
            if (result) {
                L.d(TAG, "Save the file to the system album success");
                if (deleteSrcFile) {
                    if (file.delete()) {
                        L.d(TAG, "delete source file success");
                    }
                }
                notifyScanMedia(context, contentUri);
                // The returned path comes from the new entry's DATA column and is null if the
                // query yields no cursor.
                return getRealPathFromURI(context, contentUri);
            } else {
                L.d(TAG, "Save the file to the system album fail");
                // Removing the row after a failed copy keeps an empty or partial entry out of the
                // album.
                context.getContentResolver().delete(contentUri, null, null);
            }
        }

        return srcFile;
    }
}
