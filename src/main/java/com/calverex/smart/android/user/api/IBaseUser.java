package com.calverex.smart.android.user.api;

/** The signed-in user, as the SDK's plugins see it. */
public interface IBaseUser {
    boolean isLogin();

    /** The signed-in user's country phone prefix (e.g. "49"). */
    String phoneCode();

    String getUid();

    /** Forgets the signed-in user on this phone. */
    void removeUser();
}
