/*
 * Dialog listener for the over-length password tip: confirming opens the system Wi-Fi settings,
 * and both buttons just return true.
 */
package com.calverex.smart.activator.input.wifi.fragment

import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

class OverMaxLengthConfirmListener : BooleanConfirmAndCancelListener {
    override fun onConfirm(data: Any?): Boolean {
        Wifi.openWifiSetting()
        return true
    }

    override fun onCancel(data: Any?): Boolean {
        return true
    }
}
