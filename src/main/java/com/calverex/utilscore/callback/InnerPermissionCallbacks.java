package com.calverex.utilscore.callback;

import androidx.annotation.NonNull;

import java.util.List;

/** What the permission fragment tells ThingPermission once the system answered a request. */
public interface InnerPermissionCallbacks {
    void onPermissionPermanentlyDenied(String deniedPermission);

    void onPermissionsDenied(List<String> deniedPermission);

    void onPermissionsGranted(@NonNull List<String> grantedPermission);

    void onPermissionsResult(String[] permission, int[] grantResults);
}
