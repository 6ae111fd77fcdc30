/*
 * Holds one batch entry's answer: the api it belongs to, a success flag, the result text and, on
 * failure, an error code and message, all filled through setters.
 */
package com.calverex.smart.android.network.bean;

/** The answer of one call inside a batch call; result is its JSON text. */
public class ApiResponeBean {
    private String api;
    /**
     * This is false until it is set, so an entry whose flag is never filled reads as failed.
     */
    private boolean success;
    private String result;
    private String errorCode;
    private String errorMsg;

    public String getApi() { return api; }
    public void setApi(String api) { this.api = api; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
