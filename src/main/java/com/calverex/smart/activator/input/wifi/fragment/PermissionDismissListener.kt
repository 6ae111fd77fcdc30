/*
 * Dismiss listener passed to the location permission request: a plain dismiss or the deny dialog's
 * cancel calls PermissionUtil.dismissPermission, while deny-confirm does nothing.
 */
package com.calverex.smart.activator.input.wifi.fragment

import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener

class PermissionDismissListener : PermissionUIDismissListener {
    override fun onDismiss() {
        PermissionUtil.dismissPermission()
    }

    override fun onDenyCancelClick() {
        PermissionUtil.dismissPermission()
    }

    override fun onDenyConfirmClick() {
    }
}
