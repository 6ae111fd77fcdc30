package com.calverex.smart.commonbiz.api.family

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

    /** Runs the callback for an owner or admin (restricted or not); tells anyone else why not. */
    fun adminCheck(context: Context, callback: () -> Unit)

    /** As adminCheck, but a restricted admin is told so instead. */
    fun adminWithRestrictionCheck(context: Context, callback: () -> Unit)
}
