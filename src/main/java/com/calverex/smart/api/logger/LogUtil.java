package com.calverex.smart.api.logger;

import com.calverex.smart.android.common.utils.L;

/** The framework's log. */
public class LogUtil {

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
