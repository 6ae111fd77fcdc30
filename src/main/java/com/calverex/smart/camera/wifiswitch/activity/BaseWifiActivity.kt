/*
 * Registers each Wi-Fi switch screen with WifiSwitchActivityUtils for its lifetime, attaching
 * after creation and detaching after destruction, and finishWifiActivity hands finishing off to
 * that same helper.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchActivityUtils

open abstract class BaseWifiActivity : BaseCameraActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WifiSwitchActivityUtils.attachActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        WifiSwitchActivityUtils.detachActivity(this)
    }

    fun finishWifiActivity() {
        WifiSwitchActivityUtils.finishActivity()
    }
}
