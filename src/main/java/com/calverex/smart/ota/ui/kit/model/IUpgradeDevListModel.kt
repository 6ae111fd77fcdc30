/*
 * Contract for the model behind a list of devices waiting to be upgraded, where each call either
 * names one device ID or covers the whole list. The per-room grouping, current status, click
 * checker and support check return their answers directly. Fetching, starting, continuing and
 * batch upgrade return nothing to the caller.
 */
package com.calverex.smart.ota.ui.kit.model

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker

/**
 * @Description:设备升级列表页model接口
 */

interface IUpgradeDevListModel {

    fun fetchDevListTobeUpgraded()

    /**
     * 移除最新固件版本
     */
    fun removeLatestVersionFirmware(statusBean: DevOtaStatusUIBean)

    /**
     * 获取批量升级数据列表
     */
    fun getBatchOtaDevList(devId: String)

    /**
     * 处理设备状态信息
     */
    fun dealWithDevOtaStatus(statusUIBean: DevOtaStatusUIBean)

    /**
     * 获取批量升级数据列表（按房间）
     */
    fun getBatchOtaDevListByRoom(): List<BatchOtaListUIBean>

    fun startOta(devId: String)

    /**
     * 获取设备当前状态
     */
    fun getCurrentDevStatus(devId: String): Int

    fun continueUpdate(devId: String, keepContinue: Boolean)

    fun getUpgradeClickChecker(devId: String): IUpgradeChecker?

    fun destroy()

    /**
     * Unlike destroy, this takes a device ID, so the OTA client can be released for one device.
     */
    fun destroyOtaClient(devId: String)

    fun checkSupportUpgrade(devId: String, upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult

    fun batchOta(devList: List<String>)
}
