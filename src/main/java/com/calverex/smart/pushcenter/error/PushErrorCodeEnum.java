package com.calverex.smart.pushcenter.error;

/**
 * The push center's error codes, reported through PushExceptionStatHelper.
 */
public enum PushErrorCodeEnum {
    /** a push's link could not be decoded */
    ERROR_CODE_110001("110001");

    private final String errorCode;

    PushErrorCodeEnum(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
