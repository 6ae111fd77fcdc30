package com.calverex.smart.base.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calverex.smart.api.MicroContext;

import java.io.File;

/**
 * The file a URI stands for: a file URI's path, or the path a media provider keeps for a content
 * URI (else the URI's own path, whose name is the item's).
 */
public class ThingUriUtils {

    public static File uri2File(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MicroContext.getApplication() != null) {
            try (Cursor cursor = MicroContext.getApplication().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return new File(cursor.getString(0));
                }
            } catch (Exception ignored) {
                // a provider that keeps no path
            }
        }
        return new File(uri.getPath());
    }
}
