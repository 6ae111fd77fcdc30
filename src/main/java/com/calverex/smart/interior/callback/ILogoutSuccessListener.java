package com.calverex.smart.interior.callback;

/** Told when the signed-in user has signed out. */
public interface ILogoutSuccessListener {
    void logoutSuccess();
}
