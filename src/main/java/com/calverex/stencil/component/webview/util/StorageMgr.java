/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.calverex.stencil.component.webview.util;

import android.os.Environment;

public final class StorageMgr {
    private StorageMgr() {
    }

    /** External storage is mounted and writable. */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
