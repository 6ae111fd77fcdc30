package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog

/**
 * Resolves one Thread gateway id. With no eligible gateway it reports failure, with exactly one it
 * returns that id without UI, and with two or more it opens a chooser.
 */
fun showThreadGatewayList(
    context: Context,
    successCallback: (String) -> Unit,
    failureCallback: (String) -> Unit,
    cancelCallback: () -> Unit
) {
    logi("step ---- showThreadGatewayList ---- ")
    val threadGwList = SDKOperateManager.getDeviceList().filter { it.isThreadGwDev }
    logi("isThreadGwDev = ${threadGwList.size}")
    // A device is kept only if its hgwBean exists, bit 0x01 of proAbility is set and it is locally
    // online; a null hgwBean drops it.
    val onLineThreadGwList = threadGwList.filter {
        it.hgwBean?.let { hgwBean ->
            (hgwBean.proAbility and 0x01) > 0 && it.isLocalOnline
        } ?: false
    }
    val deviceThreadGws = onLineThreadGwList.map {
        DeviceGatewayBean().apply {
            devId = it.devId
            devName = it.name
            online = it.isLocalOnline
        }
    }
    logi("thread gateway list is $deviceThreadGws")
    if (deviceThreadGws.isEmpty()) {
        // Only the failure callback fires on this path.
        failureCallback("3054")
        return
    }
    // A single candidate is picked automatically, so the dialog never appears.
    if (deviceThreadGws.size == 1) {
        successCallback(deviceThreadGws[0].devId)
        return
    }
    val chooseGatewayDialog = BottomChooseGatewayDialog(
        context,
        deviceThreadGws,
        true
    )
    chooseGatewayDialog.setGatewayChooseListener(object :
        BottomChooseGatewayDialog.GatewayChooseListener {
        override fun onGatewayChoose(deviceId: String, deviceName: String) {
            // The dialog is dismissed before success is reported.
            chooseGatewayDialog.dismiss()
            logi("choose thread gateway id = $deviceId , deviceName = $deviceName")
            successCallback(deviceId)
        }

        // Skipping invokes no callback, so the caller gets neither success nor cancel.
        override fun onSkip() {
        }

        override fun onCancel() {
            cancelCallback()
        }
    })
    chooseGatewayDialog.show()
}
