package com.calverex.smart.android.user.api;

/** The signed-in user, as the SDK's plugins see it. */
public interface IBaseUser {
    boolean isLogin();

    /** Forgets the signed-in user on this phone. */
    void removeUser();
}
