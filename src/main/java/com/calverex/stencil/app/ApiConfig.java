package com.calverex.stencil.app;

/** The app's cloud environments. */
public final class ApiConfig {
    private ApiConfig() {
    }

    public enum EnvConfig { ONLINE, PREVIEW, DAILY }
}
