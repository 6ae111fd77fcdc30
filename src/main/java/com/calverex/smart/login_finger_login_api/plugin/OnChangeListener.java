package com.calverex.smart.login_finger_login_api.plugin;

/** Told when a fingerprint sign-in dialog has changed the switch. */
public interface OnChangeListener {
    void onChange();
}
