package com.calverex.utilscore.callback;

/** The system's answer to a permission request as it came. */
public interface PermissionOriginResultListener {
    void onPermissionsResult(String[] permissions, int[] grantResults);
}
