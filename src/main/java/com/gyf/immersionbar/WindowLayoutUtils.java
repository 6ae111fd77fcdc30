/*
 * Assigns the given display-cutout mode to window layout params without checking the value or the
 * platform level.
 */
package com.gyf.immersionbar;

import android.view.WindowManager;

public abstract class WindowLayoutUtils {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int layoutInDisplayCutoutMode) {
        lp.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
