package com.calverex.smart.android.mvp.bean;

/** What a model hands its presenter: an object, or an error a page shows (the cloud's error code and its message). */
public class Result {
    public String errorCode;
    public String error;
    public Object obj;

    public Result(Object obj) {
        this.obj = obj;
    }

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

    public Object getObj() {
        return obj;
    }
}
