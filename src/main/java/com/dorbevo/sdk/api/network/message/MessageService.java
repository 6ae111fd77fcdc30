package com.dorbevo.sdk.api.network.message;

/**
 * Holds no members; the list converters beside it in this package are the only code shown for it.
 */
public class MessageService {
}
