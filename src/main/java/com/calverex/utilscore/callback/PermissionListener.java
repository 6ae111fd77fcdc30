/*
 * Results of a permission request: the granted permissions and whether all were, the denied ones,
 * and when a rationale is due.
 */
package com.calverex.utilscore.callback;

import java.util.List;

/** The outcome of a ThingPermission request. */
public interface PermissionListener {
    void onGranted(List<String> grantedPermissions, boolean allGranted);

    void onDenied(List<String> deniedPermissions);

    void shouldShowRationale();

    void shouldShowNeverAskRationale();
}
