package com.calverex.smart.android.network.util;

/**
 * The general type of a cloud call's error code: 1 the network is unavailable (the client's own
 * NETWORK_ERROR, when the server cannot be reached); -1 any other code, an error of the call itself.
 */
public class BusinessErrorHelper {

    public static int getErrorTypeByCode(String errorCode) {
        return "NETWORK_ERROR".equals(errorCode) ? 1 : -1;
    }
}
