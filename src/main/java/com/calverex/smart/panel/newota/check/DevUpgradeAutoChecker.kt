/*
 * Checks a device's firmware when its panel opens. autoCheck gets the device's OTA logic plugin,
 * asks it for the firmware list, and reduces the answer to a status with OTACheckUtils. If a
 * result callback is given, it receives the list and the status, and no dialog is shown. Without
 * one, only a READY status leads to a confirm dialog, and confirming opens the firmware details
 * page. The plugin is kept so that onDestroy can release it.
 */
package com.calverex.smart.panel.newota.check

import android.app.Activity
import android.content.Context
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.panel.newota.utils.OTACheckUtils
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The cloud check of a device that is not an AP direct one: asks for its firmware list. A caller's result
 * callback gets the list and its status; with none, a READY answer offers the upgrade in a dialog whose confirm
 * opens the firmware page.
 */
class DevUpgradeAutoChecker : IOtaChecker {

    /**
     * Set by autoCheck and cleared by onDestroy.
     */
    private var otaLogicPlugin: IOtaLogicPlugin? = null

    override fun autoCheck(context: Context, devId: String, resultCallback: IOTACheckResult?, isNightTheme: Boolean) {
        // With no OTA use case registered, the check ends without calling anything, so a caller's
        // resultCallback hears nothing.
        val otaUseCase = OtaUseCaseManager.getInstance().otaUseCase ?: return
        val plugin = otaUseCase.obtainOtaLogicPlugin(devId)
        otaLogicPlugin = plugin
        plugin.getFirmwareList(object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultCallback?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                val status = OTACheckUtils.getOTACheck(result)
                // A caller's callback takes over the whole answer, READY or not, and the dialog is
                // skipped.
                if (resultCallback != null) {
                    resultCallback.onSuccess(result, status)
                    return
                }
                // Only READY prompts the user; an Activity that is finishing gets no dialog, while
                // a non-Activity context is not checked.
                if (status != OTACheckStatusEnum.READY || (context is Activity && context.isFinishing)) {
                    return
                }
                // The first firmware with upgradeStatus 1 (NEW_UPDATE) supplies the version shown,
                // e.g. "V1.2.0"; if the status is READY but no firmware has status 1, no dialog
                // appears.
                val newest = result?.firstOrNull { it.upgradeStatus == 1 } ?: return
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    context,
                    context.getString(com.calverex.ota.R.string.ota_has_new_version),
                    "V" + newest.version,
                    context.getString(com.calverex.ota.R.string.ota_upgrade),
                    context.getString(com.calverex.smart.base.R.string.cancel),
                    true,
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(o: Any?): Boolean {
                            OtaEntranceUtils.navigateToOtaDetails(context, devId, isNightTheme)
                            return true
                        }

                        override fun onCancel(o: Any?): Boolean = true
                    })
            }
        })
    }

    override fun onDestroy() {
        // Releases the plugin and drops the reference, so a second onDestroy does nothing.
        otaLogicPlugin?.onDestroy()
        otaLogicPlugin = null
    }
}
