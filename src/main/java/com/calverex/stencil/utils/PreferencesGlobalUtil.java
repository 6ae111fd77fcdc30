package com.calverex.stencil.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/** The app's global preferences (not the signed-in user's). */
public final class PreferencesGlobalUtil {

    private PreferencesGlobalUtil() {
    }

    public static String getString(String key) {
        return PreferencesUtil.getString(key);
    }
}
