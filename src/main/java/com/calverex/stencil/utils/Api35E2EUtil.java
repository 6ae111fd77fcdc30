package com.calverex.stencil.utils;

import android.content.Context;
import android.os.Build;

public final class Api35E2EUtil {
    private Api35E2EUtil() {
    }

    /** From API 35 on, apps targeting it are drawn edge to edge. */
    public static boolean forceEdge2Edge(Context context) {
        return Build.VERSION.SDK_INT >= 35 && context.getApplicationInfo().targetSdkVersion >= 35;
    }
}
