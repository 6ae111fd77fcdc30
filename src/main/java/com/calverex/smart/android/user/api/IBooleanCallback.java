/*
 * Told whether an action succeeded, or its error code and message.
 */
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
