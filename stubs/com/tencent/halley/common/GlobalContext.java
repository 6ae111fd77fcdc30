/* Stand-in for Tencent Halley's GlobalContext: the application context, taken from the running process. */
package com.tencent.halley.common;

import android.content.Context;

public final class GlobalContext {
    private static Context context;

    private GlobalContext() {
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        if (context != null) return context;
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Context) at.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
