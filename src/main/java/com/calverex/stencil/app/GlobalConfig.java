package com.calverex.stencil.app;

/** The web container's debug switch (web contents debugging). */
public final class GlobalConfig {
    public static boolean DEBUG = false;

    private static String flavor = "";

    private GlobalConfig() {
    }

    /** The app's build flavour (its channel), sent as ttid with web requests. */
    public static String getFlavor() {
        return flavor;
    }

    public static void setFlavor(String value) {
        flavor = value == null ? "" : value;
    }

    /** The running application. */
    public static android.app.Application getApplication() {
        return com.calverex.smart.api.MicroContext.getApplication();
    }
}
