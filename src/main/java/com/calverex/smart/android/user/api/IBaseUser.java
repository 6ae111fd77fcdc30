package com.calverex.smart.android.user.api;

/** The SDK's user plugin (PluginManager.service(IBaseUser.class)): the signed-in user kept on the phone. */
public interface IBaseUser {
    /** Forgets the signed-in user and their session on the phone. */
    void removeUser();
}
