/*
 * Told whether the nickname change succeeded, or its error code and message.
 */
package com.calverex.smart.android.user.api;

public interface IReNickNameCallback {
    void onSuccess();

    void onError(String code, String error);
}
