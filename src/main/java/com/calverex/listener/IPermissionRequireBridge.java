package com.calverex.listener;

import android.app.Activity;

/** The caller's way of asking the system for permissions (it gets the system's answer and hands it back). */
public interface IPermissionRequireBridge {
    void onPermissionRequired(Activity activity, String[] permissions, int requestCode);
}
