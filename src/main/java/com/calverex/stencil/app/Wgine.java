package com.calverex.stencil.app;

/** The web container's environment: the cloud environment of the app it runs in. */
public final class Wgine {
    private static ApiConfig.EnvConfig env = ApiConfig.EnvConfig.ONLINE;

    private Wgine() {
    }

    public static ApiConfig.EnvConfig getEnv() {
        return env;
    }

    public static void setEnv(ApiConfig.EnvConfig value) {
        env = value;
    }

    /** The app's client id on the cloud, handed to the web pages the app opens (clientId); "" until the app sets it. */
    public static String appId = "";
}
