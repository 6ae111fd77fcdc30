/*
 * Builds paths for H5 panels under the deletable cache's "h5" folder, checks that a panel is
 * unpacked by looking for its index.html, and switches a screen in and out of full screen.
 */
package com.calverex.stencil.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.io.File;

/** Where the H5 panels are kept, and the web screens' full-screen switch. */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static String h5UIStoragePath() {
        // The path ends with a separator, so a panel name can be appended directly, as
        // h5UIStoragePath(sub) and isH5UIExists do.
        return StorageUtil.getThingDeletableCacheDirectory() + File.separator + "h5" + File.separator;
    }

    public static String h5UIStoragePath(String sub) {
        return h5UIStoragePath() + sub;
    }

    /** A panel "name_id" is there when its folder holds index.html. */
    public static boolean isH5UIExists(String uiFullName) {
        return uiFullName != null && new File(h5UIStoragePath() + uiFullName, "index.html").isFile();
    }

    public static void fullScreen(Activity activity, boolean isFullScreen) {
        // Going full screen sets both the window flag and the decor view's system UI flag; leaving
        // it clears the flag and resets the view to visible.
        if (isFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
