package com.dorbevo.sdk.api.network.pack;

/**
 * Holds no members; its anonymous converter below is the only code shown for it.
 */
public class PackService {
}
