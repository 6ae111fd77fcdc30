/*
 * Contract for a single-device OTA model. Most operations return nothing and deliver their outcome
 * later. The support check returns its result directly, and the security-version read suspends
 * until the server answers.
 */
package com.calverex.smart.ota.ui.kit.model

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.bean.OtaMethod

/**
 * @Description: OTA升级model层接口
 */

interface IOtaModel {

    val otaMethod: OtaMethod?

    suspend fun getDeviceSecurityVersion(): String?

    fun queryUpgradingProgress(firmwareType: Int)

    fun getAutoUpgradeState()

    fun switchAutoUpgradeState(isOpen: Boolean)

    fun fetchFirmwareInfo()

    fun startUpgrade()

    fun continueUpgrade(isContinue: Boolean)

    fun destroy()

    fun cancelUpgrade(type: Int)

    fun checkSupportUpgrade(upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult

    fun checkDeviceBatchOta(devId: String)

    fun cancelWaitingToWakeUp(type: Int)

    fun setLocalDirectDevOtaFinish(version: String, channel: Int)
}
