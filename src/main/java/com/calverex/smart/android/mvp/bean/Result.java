package com.calverex.smart.android.mvp.bean;

/** What a model hands its presenter: the data it got (obj), or the cloud's error code and its message. */
public class Result {
    public Object obj;
    public String errorCode;
    public String error;

    public Result(Object obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    /** The data, as the type the caller expects. */
    @SuppressWarnings("unchecked")
    public <T> T getObj() {
        return (T) obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
