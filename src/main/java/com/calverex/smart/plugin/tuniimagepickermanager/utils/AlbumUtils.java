/*
 * Copies an image or video file into the device's shared media collection and returns the media
 * store's file path for it. saveToAlbum picks the image or video collection from the MIME prefix
 * and inserts a row with the name, description, modified time and type. It then streams the file's
 * bytes into that row, asks the media scanner to scan the new entry and reads back its DATA
 * column. If the copy fails, the inserted row is deleted again. Whenever nothing is saved, the
 * caller gets its own path back unchanged.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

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

/**
 * 相册保存方法
 */
public class AlbumUtils {
    private static final String TAG = "AlbumUtils";

    /**
     * Only static helpers are offered, so no instances are created.
     */
    private AlbumUtils() {

    }

    /**
     * Returns true only when every byte reaches the media row. A null uri, a null output stream, a
     * missing source file or any exception all give false.
     */
    private static boolean copyFile(Context context, String path, Uri uri) {
        if (uri == null) {
            return false;
        }

        ContentResolver contentResolver = context.getContentResolver();
        OutputStream os = null;
        InputStream inputStream = null;
        try {
            // The output stream is opened before the source is checked, so a missing file still
            // passes through the finally block, which closes this stream.
            os = contentResolver.openOutputStream(uri);
            if (os == null) {
                return false;
            }

            File file = new File(path);
            if (!file.exists()) {
                return false;
            }

            inputStream = new FileInputStream(file);
            return copyFileWithStream(os, inputStream);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Copies in chunks of up to 1444 bytes until read returns -1 and flushes after each chunk. For
     * example, a 3000-byte file is written as 1444, 1444 and 112 bytes. It closes both streams
     * itself, so callers must not reuse them afterwards.
     */
    private static boolean copyFileWithStream(final OutputStream os, final InputStream inputStream) {
        if (os == null || inputStream == null) {
            return false;
        }
        final byte[] buffer = new byte[1444];
        int readLen = 0;
        try {
            while ((readLen = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
                os.flush();
            }
            // True is reached only at end of input. Any IOException during reading or writing
            // returns false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取Uri的真实地址
     */
    @Nullable
    private static String getRealPathFromURI(Context context, Uri uri) {

        // Asks for the DATA column of the single row behind the uri. loadInBackground runs the
        // query synchronously on the calling thread.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, uri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        // A failed query gives null, and saveToAlbum then passes that null on to its caller.
        if (cursor == null) {
            return null;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no DATA
        // column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String picPath = cursor.getString(column_index);
        cursor.close();
        return picPath;
    }

    /**
     * 保存图片到相册
     * @param context
     * @param imageFile 图片文件
     * @param imageMimeType  文件类型
     * @param isFormatImage 是否使用当前时间作为修改时间
     * @return 图片Uri
     */
    private static Uri insertImageFileIntoMediaStore(Context context, final File imageFile,
                                              final String imageMimeType, boolean isFormatImage) {
        // Creates the gallery row before any bytes exist. The row stays empty until copyFile fills
        // it, and saveToAlbum deletes it if that fails.
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The file name is used both as the display name and as the description.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, imageFile.getName());
        // DATE_MODIFIED is stored in seconds, so milliseconds are divided by 1000. For example,
        // 12345678 ms becomes 12345 s, and integer division drops the remainder.
        long time = isFormatImage? System.currentTimeMillis(): imageFile.lastModified();
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, imageMimeType);

        // ContentResolver.insert may return null. saveToAlbum then skips copying and returns the
        // original path.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 保存视频到相册
     * @param context
     * @param videoFile video文件
     * @param videoMimeType  文件类型
     * @param isFormatVideo 是否使用当前时间作为修改时间
     * @return 视频Uri
     */
    private static Uri insertVideoFileIntoMediaStore(Context context, final File videoFile,
                                              final String videoMimeType, boolean isFormatVideo) {
        // Works like the image insert, but writes to the video collection and uses the video
        // column names.
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.VideoColumns.DESCRIPTION, videoFile.getName());
        long time = isFormatVideo? System.currentTimeMillis() : videoFile.lastModified();
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, videoMimeType);

        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void notifyScanMedia(Context context, Uri uri) {
        // The scan request is broadcast with the content URI of the new row.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * 将文件保存到系统相册
     *
     * @param context
     * @param targetFilePath    文件路径
     * @param targetMimeType    文件Type
     * @param isDeleteCacheFile 是否删除源文件
     * @return 返回文件真实路径
     */
    public static String saveToAlbum(Context context, String targetFilePath,
                                    String targetMimeType, boolean isDeleteCacheFile) {
        // Passes false, so the entry keeps the source file's own last-modified time.
        return saveToAlbum(context, targetFilePath, targetMimeType, isDeleteCacheFile, false);
    }
    /**
     * 将文件保存到系统相册
     *
     * @param context
     * @param targetFilePath    文件路径
     * @param targetMimeType    文件Type
     * @param isDeleteCacheFile 是否删除源文件
     * @param isAbsolutePath    是否使用当前时间作为修改时间
     * @return 返回文件真实路径
     */
    public static String saveToAlbum(Context context, String targetFilePath,
            String targetMimeType, boolean isDeleteCacheFile, boolean isAbsolutePath) {
        // A null or empty path is returned as given, without touching the media store.
        if (TextUtils.isEmpty(targetFilePath)) {
            return targetFilePath;
        }

        File file = new File(targetFilePath);
        // A bare name with no parent directory, such as "photo.jpg", is returned unchanged.
        if (TextUtils.isEmpty(file.getParent())) {
            return targetFilePath;
        }

        Uri uri = null;
        // A MIME type starting with neither "image/" nor "video/" leaves uri null, so the method
        // returns the input path.
        if(targetMimeType.startsWith("image/")){
            uri = insertImageFileIntoMediaStore(context, file, targetMimeType,isAbsolutePath);
        } else if(targetMimeType.startsWith("video/")) {
            uri =insertVideoFileIntoMediaStore(context, file, targetMimeType, isAbsolutePath);
        }

        if (uri != null) {
            if (copyFile(context, targetFilePath, uri)) {
                L.d(TAG, "Save the file to the system album success");
                // The source is deleted only after a successful copy. A failed delete is not
                // logged and does not change the result.
                if (isDeleteCacheFile) {
                    if(file.delete()) {
                        L.d(TAG, "delete source file success");
                    }
                }
                // The scan is requested before the path lookup, and the lookup result, which may
                // be null, becomes the return value.
                notifyScanMedia(context, uri);
                return getRealPathFromURI(context, uri);
            } else {
                L.d(TAG, "Save the file to the system album fail");
                // Removes the empty row inserted earlier, so a failed copy leaves no blank gallery
                // entry.
                context.getContentResolver().delete(uri, null, null);
            }
        }
        return targetFilePath;
    }
}
