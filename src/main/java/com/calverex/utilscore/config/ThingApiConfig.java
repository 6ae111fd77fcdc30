package com.calverex.utilscore.config;

/**
 * The API environment the utilities were set up with (ThingUtilsCore.init).
 */
public class ThingApiConfig {
    public enum EnvConfig {
        ONLINE
    }

    private final EnvConfig env;

    public ThingApiConfig(EnvConfig env) {
        this.env = env;
    }

    public EnvConfig getEnv() {
        return env;
    }
}
