package com.calverex.smart.ota.ui.kit.bean

import android.content.Context
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The tap on "upgrade" (from the list page, 1, or the details page, 2) first asks the user to confirm, as the
 * upgrade may make the device unusable for a while; the upgrade runs on confirm.
 */
class MyUpgradeClickChecker(
    private val context: Context,
    private var devId: String,
    private var firmwares: List<UpgradeInfoBean>,
    private val from: Int
) : IUpgradeChecker {

    override fun refreshData(devId: String, firmwares: List<UpgradeInfoBean>) {
        this.devId = devId
        this.firmwares = firmwares
    }

    override fun check(upgrade: () -> Unit) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context.getString(R.string.ota_update_warning),
            context.getString(R.string.ota_update_warning_txt),
            context.getString(R.string.ota_update_begin),
            context.getString(com.calverex.smart.base.R.string.cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    upgrade()
                    return true
                }

                override fun onCancel(data: Any?): Boolean = true
            })
    }
}
