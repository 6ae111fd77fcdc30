/*
 * Gives each older plugin error a fixed code, message and description, read through its getters.
 * The one constant, REQUIRED_PARAM_MISS, has code 10001 and an empty description.
 */
package com.calverex.android.universal.base;

/**
 * The older plugin errors: a code, a message and a description.
 */
public enum TUNIError {
    REQUIRED_PARAM_MISS(10001, "required param miss", "");

    private final int errorCode;
    private final String errorMsg;
    private final String desc;

    TUNIError(int errorCode, String errorMsg, String desc) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.desc = desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getDesc() {
        return desc;
    }
}
