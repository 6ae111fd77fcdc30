/*
 * Decides what the current user may do in the current home and routes each check to one of four
 * callbacks. Role facts are read from FamilyManagerService on every access rather than being
 * cached. The admin checks reuse permissionAllInOne with dialog lambdas that forward to the
 * injected IRoleDialogMaker.
 */
package com.calverex.smart.commonbiz.family

import android.app.Activity
import android.content.Context
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker
import com.calverex.smart.commonbiz.api.family.IRoleManager

class RoleManager(private val service: FamilyManagerService, private val roleDialogMaker: IRoleDialogMaker) :
    IRoleManager, IRoleDialogMaker {
    override fun permissionAllInOne(
        context: Context,
        adminCallback: () -> Unit,
        adminRestrictedCallback: () -> Unit,
        customCallback: () -> Unit,
        normalCallback: () -> Unit,
    ) {
        // Branch order matters: a restricted admin must be tested before the plain admin case, and
        // admin status wins over any custom role value. A user who is neither admin nor custom
        // falls through to normalCallback.
        when {
            isAtLeastAdmin && isAdminRestricted -> {
                adminRestrictedCallback.invoke()
            }

            isAtLeastAdmin -> adminCallback.invoke()
            isCustomRole -> {
                customCallback.invoke()
            }

            else -> normalCallback.invoke()
        }
    }

    /**
     * Admins pass whether restricted or not, custom roles see the unauthorized dialog and everyone
     * else sees the no-permission dialog. When context is not an Activity, the denied cases do
     * nothing.
     */
    override fun adminCheck(context: Context, callback: () -> Unit) {
        val activity = context as? Activity
        permissionAllInOne(context, callback, callback,
            { activity?.let { showUnAuthorizedDialog(it, null) } },
            { activity?.let { showNoPermissionDialog(it, null) } })
    }

    override fun adminWithRestrictionCheck(context: Context, callback: () -> Unit) {
        val activity = context as? Activity
        permissionAllInOne(context, callback,
            { activity?.let { showAdminRestrictedDialog(it, null) } },
            { activity?.let { showUnAuthorizedDialog(it, null) } },
            { activity?.let { showNoPermissionDialog(it, null) } })
    }

    override val role: Int
        get() {
            val homeId = service.currentHomeId
            // A home id of 0 means there is no current home, which is reported as -999 without
            // consulting the proxy.
            if (homeId == 0L) {
                return -999
            }
            return service.homeProxy.getHomeRole(homeId)
        }

    /**
     * True when there is no current HomeBean, or when its managmentStatus is false.
     */
    override val isAdminRestricted: Boolean
        get() = !(service.currentHomeBean?.managmentStatus() ?: false)

    override val isAtLeastAdmin: Boolean
        get() = service.homeProxy.isHomeAdmin(service.currentHomeId)

    override val isNormalMember: Boolean
        get() = service.currentFamilyRole == 0

    override val isCustomRole: Boolean
        get() = service.currentFamilyRole == -1

    override fun showNoPermissionDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        roleDialogMaker.showNoPermissionDialog(activity, confirmCallback)
    }

    override fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        roleDialogMaker.showAdminRestrictedDialog(activity, confirmCallback)
    }

    override fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        roleDialogMaker.showUnAuthorizedDialog(activity, confirmCallback)
    }
}
