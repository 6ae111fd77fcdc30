package com.calverex.smart.sociallogin_api.callback;

/** The end of a third-party (social) sign-in: signed in, refused with a code and message, or cancelled. */
public interface IThingSocialLoginListener {
    void onSuccess();

    void onError(String errorCode, String errorMessage);

    void onCancel();
}
