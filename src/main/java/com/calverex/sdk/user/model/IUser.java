package com.calverex.sdk.user.model;

import com.calverex.smart.android.user.bean.User;

/** The user manager of the SDK's user plugin: the signed-in user, kept as given. */
public interface IUser {
    User getUser();

    void saveUser(User user);
}
