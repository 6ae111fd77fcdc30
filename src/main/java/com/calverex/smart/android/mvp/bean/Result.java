package com.calverex.smart.android.mvp.bean;

/** An error a page shows: the cloud's error code and its message. */
public class Result {
    public String errorCode;
    public String error;

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
