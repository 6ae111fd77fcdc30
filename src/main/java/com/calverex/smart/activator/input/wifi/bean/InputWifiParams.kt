/*
 * Carries the Wi-Fi entry page's launch options as one Serializable value; every field has a
 * default, so a caller sets only the ones it needs and the rest stay off or empty.
 */
package com.calverex.smart.activator.input.wifi.bean

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult
import java.io.Serializable

/** What the Wi-Fi entry page is opened with (all optional). */
class InputWifiParams(var devId: String? = null) : Serializable {
    var applyFullScreenStyle = false
    var isMatter = false
    var showSkip = false
    var isPlugPlay = false
    var isPauseState = false
    var isGoSettingConnectWifi = false
    var support5G = false
    var retryWifiSSid: String? = null
    var matterWifiList: List<WiFiScanResult> = emptyList()
    var connectResult: ConnectResult? = null
    var wifiInfoList: List<ThingActiveWifiInfoBean>? = null
    var openManualPage = false
    var configModeEnum: ConfigModeEnum? = null
    var forceSelect = false

    /**
     * Lists only the config mode, device id and the matter and pause flags, leaving the lists and
     * connect result out of the text.
     */
    override fun toString() = "InputWifiParams(configMode=$configModeEnum, devId=$devId, matter=$isMatter, pause=$isPauseState)"
}
