package com.calverex.smart.android.network.http;

/** The envelope of a cloud answer: success, or an error code and message; result is the JSON text of the data. */
public class BusinessResponse {
    /** The error code of an answer that could not be read. */
    public static final String RESULT_EXCEPTION = "RESULT_EXCEPTION";

    public boolean success;
    public String errorCode;
    public String errorMsg;
    private String result;
    private String apiName;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /** Whether the cloud answered success (the form the panel repositories read). */
    public boolean getSuccess() {
        return success;
    }
}
