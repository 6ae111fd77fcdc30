/*
 * Sorts the phone into a performance tier from its total memory and processor count; UNKNOWN only
 * when there is no context or no activity manager.
 */
package com.calverex.smart.panel.utils;

import android.app.ActivityManager;
import android.content.Context;

/** The phone's performance tier, from its memory and processor count. */
public final class PhoneDeviceUtils {

    public enum LEVEL {
        HIGH, MIDDLE, LOW, UNKNOWN
    }

    private static final long GB = 1024L * 1024L * 1024L;

    private PhoneDeviceUtils() {
    }

    public static LEVEL getLevel(Context context) {
        if (context == null) {
            return LEVEL.UNKNOWN;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return LEVEL.UNKNOWN;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        int cores = Runtime.getRuntime().availableProcessors();
        // Both limits must hold: a phone with 8 GB but 6 cores fails here and falls through to
        // MIDDLE.
        if (info.totalMem >= 6 * GB && cores >= 8) {
            return LEVEL.HIGH;
        }
        if (info.totalMem >= 4 * GB && cores >= 4) {
            return LEVEL.MIDDLE;
        }
        // Anything under 4 GB or under 4 cores lands here, e.g. 3 GB with 8 cores.
        return LEVEL.LOW;
    }
}
