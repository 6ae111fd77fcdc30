/*
 * Holds mutable state shared across the input Wi-Fi screens. Being an AndroidViewModel, it
 * outlives configuration changes of its owner. The fields are plain vars with no observers, so
 * readers see only the last value written. They start as false, null or empty lists.
 */
package com.calverex.smart.activator.input.wifi.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator.WifiListItemBean
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult

class InputWifiHomeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 配网模式
     */
    var configModeEnum: ConfigModeEnum? = null

    /**
     * 配网结果
     */
    var connectResult: ConnectResult? = null

    /**
     * 设备dev id
     */
    var devId: String? = null

    /**
     * 是否直接跳转到 wifi 列表界面
     */
    var forceSelectWifi = false

    /**
     * 是否全屏风格
     */
    var fullScreenStyle = false

    /**
     * When true, WifiFreqTypePresenter sends a tap on any network other than the current one to
     * system Wi-Fi settings and finishes the activity.
     */
    var isGoSettingConnectWifi = false

    var isMatter = false

    var isNeedSkip = false

    var isPauseState = false

    var isPlugPlay = false


    /**
     * 是否直接打开手动输入页面
     */
    var openManualPage = false

    /**
     * 用于重试场景
     */
    var retryWifiSsid: String? = null

    /**
     * 是否已经跳转到判断网络频率列表wifi页面
     */
    var showWifiFreqList = false

    /**
     * 是否支持 5G
     */
    var support5G = false

    /**
     * Starts empty rather than null, so readers need no null checks.
     */
    var wifiList: List<ThingActiveWifiInfoBean> = emptyList()

    var matterWifiList: List<WiFiScanResult> = emptyList()

    /**
     *  onResume 恢复时显示的 wifi 列表
     */
    var resumeStateDisplayedWifiList: List<WifiListItemBean> = emptyList()

}
