package com.calverex.smart.login_finger_login_api.plugin;

import com.calverex.smart.android.user.bean.User;

/**
 * Fingerprint sign-in: whether the phone supports it and the account it signs in.
 */
public interface IFingerPlugin {
    boolean isSupportFinger();

    User getLastLoginAccount();

    void saveEncryptUserName(User user);
}
