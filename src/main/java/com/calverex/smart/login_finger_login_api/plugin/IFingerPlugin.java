package com.calverex.smart.login_finger_login_api.plugin;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.android.user.bean.User;

/**
 * Fingerprint sign-in: whether the phone supports it and the account it signs in.
 */
public interface IFingerPlugin {
    boolean isSupportFinger();

    User getLastLoginAccount();

    void saveEncryptUserName(User user);

    /** Whether the account and security page shows the fingerprint sign-in row. */
    boolean isShowFingerSwitch();

    /** The row's title and its state text. */
    String getFingerSwitchTitle();

    String getFingerSwitchText();

    /** Whether fingerprint sign-in is on for the account of this uid. */
    boolean isFingerOpened(String uid);

    /** Whether the phone holds no enrolled fingerprint. */
    boolean isNoFingerInfo();

    void showNoFingerDataDialog(Activity activity);

    /** Asks to turn fingerprint sign-in on; the listener hears of a change. */
    void showEnterFingerAttentionDialog(AppCompatActivity activity, OnChangeListener listener);

    /** Asks to turn fingerprint sign-in off; the listener hears of a change. */
    void showCloseFingerAttentionDialog(Activity activity, OnChangeListener listener);
}
