package com.dorbevo.sdk.api.network.message;

/**
 * Holds no members; its anonymous converters below are the only code shown for it.
 */
public class MessageService {
}
