package com.calverex.stencil.utils;

import com.calverex.smart.api.MicroContext;

import java.io.File;

/** Where the web container keeps what it may delete again (downloaded panels, language files). */
public final class StorageUtil {
    private StorageUtil() {
    }

    public static String getThingDeletableCacheDirectory() {
        File dir = new File(MicroContext.getApplication().getCacheDir(), "thing");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
