package com.calverex.smart.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    /** The uri other apps open file by. */
    public static Uri fromFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
