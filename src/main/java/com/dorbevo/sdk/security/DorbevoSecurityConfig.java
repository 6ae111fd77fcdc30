package com.dorbevo.sdk.security;

/**
 * Base type for cipher settings; the concrete subclass must match the SecurityType used.
 */
public abstract class DorbevoSecurityConfig {
}
