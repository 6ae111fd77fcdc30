package com.dorbevo.sdk.security;

/**
 * Holds the key path string that the RSA branches of DorbevoSecurityCreator require to be
 * non-null.
 */
public class DorbevoSecurityRSAConfig extends DorbevoSecurityConfig {
    private String keyPath;

    public DorbevoSecurityRSAConfig(String keyPath) {
        this.keyPath = keyPath;
    }

    public String getKeyPath() {
        return keyPath;
    }
}
