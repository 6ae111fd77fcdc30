/*
 * Ties a device control dialog's listeners to the dialog's lifetime. Construction registers the
 * status listener and the device-service listener with the device service. Dismissal forwards to
 * the status listener, clears the controller's dialog reference, unregisters both listeners and
 * runs the "dp_control_dialog_dismissed" block on the home logic service.
 */
package com.calverex.smart.device.list.dp

import android.content.DialogInterface
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class DeviceInfoHelper(
    private val dpController: DpController,
    private val dpControlListener: DpControlListener,
    private val deviceServiceListener: OnDeviceServiceListener,
) : DialogInterface.OnDismissListener {
    init {
        // If no device service is available, nothing is registered and the matching unregistration
        // on dismiss is skipped as well.
        val service = serviceOf<AbsDeviceService>()
        service?.apply {
            registerClientStatusListener(dpControlListener, null)
            registerDeviceServiceListener(deviceServiceListener)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        L.d("DeviceInfoHelper", "onDismiss")
        dpControlListener.onDismiss(dialog)
        dpController.clearDialogReference()
        val service = serviceOf<AbsDeviceService>()
        service?.apply {
            unregisterClientStatusListener(dpControlListener, null)
            unregisterDeviceServiceListener(deviceServiceListener)
        }

        serviceOf<AbsHomeCommonLogicService>()?.executeBlock("dp_control_dialog_dismissed")
    }
}
