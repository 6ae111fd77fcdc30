/*
 * Builds and refreshes upgrade-list UI beans from UpgradeDeviceBean data, and converts status
 * beans for display. toBriefBean combines the helpers below with the model's support check, and
 * copyFrom later updates an existing UI bean in place.
 */
package com.calverex.smart.ota.ui.kit.util

import android.content.Context
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean.UpgradeDeviceBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.model.DevUpgradeListModel

fun UpgradeDeviceBean.toBriefBean(
    context: Context,
    model: DevUpgradeListModel
): UpgradeDevUIBean {
    // Only the first upgrade entry supplies the description; a null first entry gives an empty
    // string.
    val upgradeDesc = if (upgradeList.isNullOrEmpty()) "" else upgradeList.first()?.desc ?: ""
    val supportResult = model.checkSupportUpgrade(devId, upgradeList)
    return UpgradeDevUIBean(
        devId,
        name,
        icon,
        gwId,
        gwName,
        productId,
        getVersionTip(context),
        upgradeDesc,
        getFirstRemindTip(),
        canUpgrade(),
        getUpgradeStatus(devId),
        supportResult.isResult,
        supportResult.code,
    )
}

fun UpgradeDeviceBean.canUpgrade(): Boolean =
    if (upgradeList.isNullOrEmpty()) false else upgradeList.all { it.canUpgrade ?: false }


fun UpgradeDeviceBean.getVersionTip(context: Context): String {
    if (upgradeList == null || upgradeList!!.isEmpty()) {
        return ""
    }
    // Each version is formatted with the title resource and followed by a space, so two entries
    // yield two titles and a trailing space.
    return buildString {
        upgradeList!!.forEach {
            append(context.getString(R.string.thing_device_upgrade_firmware_version_title, it.version ?: ""))
            append(" ")
        }
    }
}


fun UpgradeDeviceBean.getFirstRemindTip(): String {
    if (upgradeList == null || upgradeList!!.isEmpty()) {
        return ""
    }
    for (info in upgradeList!!) {
        // Unlike canUpgrade(), this treats a null flag as upgradeable; only an entry explicitly
        // marked false supplies its remind text.
        if (info.canUpgrade ?: true) {
            continue
        }
        return info.remind ?: ""
    }
    return ""
}


fun UpgradeDeviceBean.hasStatusOf(otaStatus: Int): Boolean =
    upgradeList?.any { it.upgradeStatus == otaStatus } ?: false


fun UpgradeDeviceBean.getUpgradeStatus(devId: String): Int {
    // 问询设备是否处于OTA
    val deviceBean = DeviceUtils.getDeviceBean(devId)
    val isOtaProgress =
        deviceBean?.deviceBizPropBean?.otaUpgradeStatus?.equals(2)

    // Checked in priority order: the cached device's own flag comes first and counts only when
    // exactly true, then the list statuses, with 5 reported as 2. A list holding 13 and 5
    // therefore gives 2.
    val otaStatus = when {
        isOtaProgress == true -> 2
        hasStatusOf(2) -> 2
        hasStatusOf(5) -> 2
        hasStatusOf(13) -> 13
        hasStatusOf(100) -> 100
        else -> 1
    }
    return otaStatus
}

fun UpgradeDevUIBean.copyFrom(bean: UpgradeDevUIBean) {
    // Only these six fields are overwritten; every other field of the receiver keeps its value.
    this.otaVersionInfo = bean.otaVersionInfo
    this.otaStatus = bean.otaStatus
    this.upgradeDesc = bean.upgradeDesc
    this.warningRemind = bean.warningRemind
    this.canUpgrade = bean.canUpgrade

    this.firmwareType = bean.firmwareType
}

/**
 * The third argument is always null, and the status number comes from the nested status object.
 */
fun ThingDevUpgradeStatusBean.toStatusUIBean(): DevOtaStatusUIBean =
    DevOtaStatusUIBean(
        this.status.status,
        this.devId,
        null,
        this.firmwareType,
        this.errorCode,
        this.errorMsg,
        this.statusText,
        this.isCloudError()
    )
