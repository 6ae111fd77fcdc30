package com.calverex.smart.activator.core.kit.constant;

/** The pairing core's own error codes (the SDK's and the cloud's pass through as they come). */
public enum ThingDeviceActiveErrorCode {
    /** The builder lacks what the mode needs (a token, a home, a gateway, a device). */
    INVALID_PARAMETER("1001"),
    /** No pairing token could be had from the cloud. */
    GET_TOKEN_FAILURE("1002"),
    /** The device could not join the network with the password given. */
    WIFI_PASSWORD_ERROR("1003");

    private final String errorCode;

    ThingDeviceActiveErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
