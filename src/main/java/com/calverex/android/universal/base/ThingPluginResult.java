package com.calverex.android.universal.base;

/**
 * What a plugin call answers: errorCode 0 and data on success, the error's code and message
 * otherwise, with the outer business error in innerError when there is one.
 */
public class ThingPluginResult<T> {

    public int errorCode;
    public String errorMsg;
    public T data;
    public ExtBean innerError;

    public static class ExtBean {
        public String errorCode;
        public String errorMsg;
    }
}
