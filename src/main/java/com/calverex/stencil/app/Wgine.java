package com.calverex.stencil.app;

/** The web container's environment: the cloud environment of the app it runs in. */
public final class Wgine {
    public enum EnvEnum { ONLINE, PREPARE, DAILY }

    private static EnvEnum env = EnvEnum.ONLINE;

    private Wgine() {
    }

    public static EnvEnum getEnv() {
        return env;
    }

    public static void setEnv(EnvEnum value) {
        env = value;
    }
}
