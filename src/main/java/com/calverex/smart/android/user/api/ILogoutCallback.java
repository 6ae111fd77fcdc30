/*
 * Told whether logout succeeded, or its error code and message.
 */
package com.calverex.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
