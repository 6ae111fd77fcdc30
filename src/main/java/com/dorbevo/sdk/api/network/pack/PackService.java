package com.dorbevo.sdk.api.network.pack;

/**
 * Holds no members; the list converter beside it in this package is the only code shown for it.
 */
public class PackService {
}
