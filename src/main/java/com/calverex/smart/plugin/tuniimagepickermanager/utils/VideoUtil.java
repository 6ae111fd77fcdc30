package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

/** A picked video's size in bytes, as its provider gives it; 0 when it can't be read. */
public class VideoUtil {

    public static long getVideoSize(Context context, Uri uri) {
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return descriptor == null ? 0 : Math.max(descriptor.getLength(), 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
