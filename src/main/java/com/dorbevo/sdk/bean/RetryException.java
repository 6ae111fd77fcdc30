/*
 * Checked exception that carries an int type code, one of the TYPE_ constants, so a catcher can
 * branch on getExceptionType().
 */
package com.dorbevo.sdk.bean;

public class RetryException extends Exception {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_LOGIN_ERROR = 1;
    public static final int TYPE_AUTO_LOGIN_ERROR = 2;
    public static final int TYPE_WAKE_DEVICE_ERROR = 3;

    private int mExceptionType;

    public RetryException(int exceptionType) {
        mExceptionType = exceptionType;
    }

    public int getExceptionType() {
        return mExceptionType;
    }
}
