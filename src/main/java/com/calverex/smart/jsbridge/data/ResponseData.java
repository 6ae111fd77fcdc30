/*
 * Mutable result of a JS component call: a success flag, which defaults to false, with data or an
 * error code and message. The fields are independent, and nothing keeps data and error from both
 * being set.
 */
package com.calverex.smart.jsbridge.data;

/** A JS component's answer to a page: whether it succeeded, its data or its error. */
public class ResponseData {
    private boolean success;
    private Object data;
    private String errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
