package com.calverex.smart.commonbiz.api.family

import android.app.Activity
import android.content.Context

/** The user's role in the current home. */
interface IRoleManager : IRoleDialogMaker {
    /** 2 owner, 1 admin, 0 member, -1 custom; -999 without a home. */
    val role: Int

    val isAdminRestricted: Boolean

    val isAtLeastAdmin: Boolean

    val isNormalMember: Boolean

    val isCustomRole: Boolean

    /** Runs the callback of the user's role. */
    fun permissionAllInOne(
        context: Context,
        adminCallback: () -> Unit,
        adminRestrictedCallback: () -> Unit,
        customCallback: () -> Unit,
        normalCallback: () -> Unit,
    )

    /** Runs the callback when the user is at least an admin of the current home, else shows the no-permission dialog. */
    fun adminCheck(context: Context, callback: () -> Unit) {
        if (isAtLeastAdmin) callback() else (context as? Activity)?.let { showNoPermissionDialog(it, null) }
    }

    /** As [adminCheck], but an admin whose management is restricted is shown the admin-restricted dialog. */
    fun adminWithRestrictionCheck(context: Context, callback: () -> Unit) {
        if (isAtLeastAdmin && isAdminRestricted) {
            (context as? Activity)?.let { showAdminRestrictedDialog(it, null) }
        } else {
            adminCheck(context, callback)
        }
    }
}
