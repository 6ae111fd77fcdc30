/*
 * Pop view that requests location and BLE permissions through LocationPermissionUtils. Deny-dialog
 * buttons, dismissal, and a time-limit callback reporting true all go through finish. finish saves
 * HAS_CHOOSE_PROHIBIT_BLE_LOCATE in secure preferences and then hides the view. Grant and deny
 * results from the permission listener only hide the view and record nothing.
 */
package com.calverex.smart.device.list.block

import androidx.fragment.app.FragmentActivity

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.home.BasePopView
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener

class PermissionPopView : BasePopView {
    private val activity: FragmentActivity

    override fun tag(): String {
        return "permission"
    }

    constructor(activity: FragmentActivity) : super(131072) {
        this.activity = activity
    }

    /**
     * Saves the user's refusal before hiding, so the flag is in place by the time the popup
     * disappears.
     */
    private fun finish() {
        ThingSecurityPreferenceGlobalUtil.set(
            "HAS_CHOOSE_PROHIBIT_BLE_LOCATE",
            true)
        hideView()
    }

    /**
     * Passes DeviceLogicBlock's simple name and true along with the callbacks;
     * LocationPermissionUtils decides how they are used.
     */
    override fun showView() {
        LocationPermissionUtils.requestLocationAndBlePermission(
            activity,
            DeviceLogicBlock::class.simpleName, true,
            110,
            object : PermissionUIDismissListener {
                override fun onDenyCancelClick() {
                    finish()
                }

                override fun onDenyConfirmClick() {
                    finish()
                }

                override fun onDismiss() {
                    finish()
                }
            }, LimitTimeCallBack { status ->
                if (status) {
                    finish()
                }
            },
            object : LocationPermissionUtils.SimplePermissionUIListener(
                activity, 110
            ) {
                // A grant, full or partial, hides without setting the refusal flag.
                override fun onGranted(permissions: List<String>?, isAllGranted: Boolean) {
                    hideView()
                }

                override fun onDenied(permissions: List<String>?) {
                    hideView()
                }
            }
        )
    }


}
