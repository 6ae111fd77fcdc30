package com.calverex.smart.timer.ui.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.timer.ui.R
import com.calverex.smart.utils.DialogUtil

/**
 * The dialog a Bluetooth timer page shows when its device is out of the phone's reach: the phone links the device
 * again when asked (its timers can be changed once it is reached), or the dialog is closed.
 */
class BleReconnectDialog(private val context: Context, private val devId: String) {
    private var dialog: AlertDialog? = null

    fun showReconnectDialog() {
        if (dialog?.isShowing == true) return
        dialog = DialogUtil.customDialog(
            context,
            context.getString(R.string.thing_alarm_ble_alarm_device_offline),
            context.getString(R.string.thing_alarm_ble_alarm_alert_message),
            context.getString(R.string.thing_alarm_ble_alarm_alert_reconnect),
            context.getString(com.calverex.smart.base.R.string.cancel_tip),
            null
        ) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ThingHomeSdk.getBleManager()?.connectBleDevice(listOf(BleConnectBuilder().setDevId(devId)))
            }
        }.apply { show() }
    }
}
