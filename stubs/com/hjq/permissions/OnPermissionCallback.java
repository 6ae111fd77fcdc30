// Stand-in for XXPermissions (com.hjq.permissions): the answer of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions of the request that the user granted; allGranted when that is all of them. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The permissions the user refused; doNotAskAgain when at least one may no longer be asked. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
