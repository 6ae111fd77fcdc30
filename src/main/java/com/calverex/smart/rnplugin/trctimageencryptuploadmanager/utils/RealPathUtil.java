package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class RealPathUtil {
    private RealPathUtil() {
    }

    /** The file path of a picked file's uri: a file uri's own path, a content uri's DATA column; "" when none. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                return path == null ? "" : path;
            }
        } catch (RuntimeException ignored) {
            // a uri the resolver does not know
        }
        return "";
    }
}
