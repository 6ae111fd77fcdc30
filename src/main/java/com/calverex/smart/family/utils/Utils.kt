/*
 * Permission checks on the current home's role, a pack config flag, logging under one tag, and
 * dialog helpers. The role checks read the current home from the family service on each call and
 * treat role 0 or -1 as one group.
 */
package com.calverex.smart.family.utils

import android.app.Activity
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.main.view.R
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

fun isAdminPermissionRestricted(): Boolean {
    val familyService = MicroContext.getServiceManager()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    val role = familyService.currentHomeBean?.role
    // Restriction holds only when managmentStatus() is false and the role is neither 0 nor -1;
    // with no current home, isApartment is false, so the result is false.
    val isAdmin = role == 0 || role == -1
    val isApartment = (familyService.currentHomeBean?.managmentStatus()?.not()) ?: false
    return isApartment && isAdmin.not()
}

fun isHomeAdmin(): Boolean {
    val familyService = MicroContext.getServiceManager()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    val role = familyService.currentHomeBean?.role
    // Any role other than 0 or -1 returns true, including a null role when there is no current
    // home.
    return !(role == 0 || role == -1)
}

fun isSupportFamilyEnergyInfo(): Boolean {
    return PackConfig.getBoolean(
        "is_support_family_energy_info", false
    )
}

fun logHomeRoom(msg: String) {
    L.i("HomeAdv2_Room", msg)
}

fun NavController.safelyNavigate(@IdRes resId: Int, args: Bundle? = null) {
    // Navigation exceptions are caught and logged under the room tag, so callers never see them.
    try {
        navigate(resId, args)
    } catch (e: Exception) {
        logHomeRoom("err:" + e.message)
    }
}

fun showNoAdminMemberTipDialog(context: Activity) {
    // A dialog is not shown on a finishing or destroyed activity, since it has no window to attach
    // to.
    if (!context.isFinishing && !context.isDestroyed) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context.getString(R.string.thing_member_not_operate),
            context.getString(R.string.thing_contact_manager),
            context.getString(R.string.cancel_tip),
            "",
            true,
            object : BooleanConfirmAndCancelListener {
                // Both buttons only return true and take no further action.
                override fun onCancel(o: Any): Boolean {
                    return true
                }

                override fun onConfirm(o: Any): Boolean {
                    return true
                }
            })
    }
}

fun showNoManagerPermissionTip(activity: Activity) {
    // If no family business service is registered, the call does nothing.
    MicroServiceManager.getInstance()
        .findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
        ?.showNoManagerPermissionTip(activity)
}
