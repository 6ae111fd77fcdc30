package com.calverex.smart.activator.activation.ui

import android.app.Activity
import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The devices a "connect to the cloud" run is for: the caller hands them over with what to do once one of them is
 * connected, and the pairing page (ActivatorActivity) reads them; the page clears them when it closes.
 */
object ActivatorConnectCloudManager {

    fun interface ConnectCloudResponse {
        fun onResponse()
    }

    var deviceList: List<DeviceBean>? = null
        private set

    var response: ConnectCloudResponse? = null
        private set

    fun startActivator(activity: Activity?, devices: List<DeviceBean>, response: ConnectCloudResponse) {
        if (activity == null) return
        deviceList = devices
        this.response = response
        ActivatorActivity.launch(activity)
    }

    fun destory() {
        deviceList = null
        response = null
    }
}
