package com.dorbevo.sdk.security;

/**
 * Holds the key string that the Twofish branches of DorbevoSecurityCreator require to be non-null.
 */
public class DorbevoSecurityTwofishConfig extends DorbevoSecurityConfig {
    private String key;

    public DorbevoSecurityTwofishConfig(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
