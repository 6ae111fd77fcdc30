package com.calverex.smart.permission.ui.callback;

import java.util.List;

/** Told what the permission sheet's request gave: the granted and denied permissions, and the system's raw answer. */
public interface PermissionUIListener {
    void onGranted(List<String> permissions, boolean isAllGranted);

    void onDenied(List<String> permissions);

    void onPermissionOriginResult(String[] permissions, int[] grantResults);
}
