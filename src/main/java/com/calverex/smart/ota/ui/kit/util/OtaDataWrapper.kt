package com.calverex.smart.ota.ui.kit.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import java.util.Locale

/**
 * Firmware data as the firmware pages show it. upgradeStatus: 0 latest, 1 new version, 2 upgrading, 5 waiting to be
 * woken, 11 electing, 13 queued, 14 and 100 starting, 102 transferring to a directly connected device.
 */
object OtaDataWrapper {

    /** A package size in bytes as "512B", "1.5KB", "2.0MB". */
    @JvmStatic
    fun getFormatFileSize(fileSize: Long): String {
        return when {
            fileSize < 1024 -> "${fileSize}B"
            fileSize < 1024 * 1024 -> String.format(Locale.US, "%.1fKB", fileSize / 1024.0)
            else -> String.format(Locale.US, "%.1fMB", fileSize / (1024.0 * 1024.0))
        }
    }

    /** Whether a firmware still has a new version to upgrade to. */
    fun hasNewVersion(list: List<UpgradeInfoBean>?): Boolean = list?.any { it.upgradeStatus == 1 } ?: false

    /** Whether a device of the list waits in the upgrade queue. */
    fun hasPending(list: List<UpgradeDevUIBean>): Boolean = list.any { it.otaStatus == 13 }

    /** A firmware the cloud marks as not upgradable (canUpgrade false) stops the upgrade; null counts as upgradable. */
    fun checkIfCanUpgrade(list: List<UpgradeInfoBean>): Boolean = list.none { it.canUpgrade == false }

    /** Why the upgrade cannot start: the remind of the first firmware that cannot be upgraded, or "". */
    fun getCantUpgradeReason(list: List<UpgradeInfoBean>): String =
        list.firstOrNull { it.canUpgrade == false && !TextUtils.isEmpty(it.remind) }?.remind ?: ""

    /** The warning shown when the pre-check refuses an upgrade. */
    fun getWarningTip(context: Context, code: String): String = context.getString(R.string.ota_update_warning_txt)

    /** The text of a failed upgrade: the device's own message, or the general failure. */
    fun getErrorTipByCode(context: Context, devId: String, errorCode: String?, errorMsg: String?): String =
        if (TextUtils.isEmpty(errorMsg)) context.getString(R.string.ota_failed) else errorMsg!!

    fun extractFirmwareByType(list: List<UpgradeInfoBean>, type: Int): UpgradeInfoBean? = list.firstOrNull { it.type == type }

    fun getFirstTargetStatusFirmware(upgradeStatus: Int, list: List<UpgradeInfoBean>): UpgradeInfoBean? =
        list.firstOrNull { it.upgradeStatus == upgradeStatus }

    fun getTargetStatusFirmwares(list: List<UpgradeInfoBean>, vararg upgradeStatus: Int): List<UpgradeInfoBean> =
        list.filter { it.upgradeStatus in upgradeStatus }

    /** Firmware type 1 is the Bluetooth module's (0 the main module's). */
    fun isBleSupportedFirmware(type: Int): Boolean = type == 1

    /** A low-power device (devType 1) cannot be kept awake while it upgrades. */
    fun isLowPowerDevType(list: List<UpgradeInfoBean>): Boolean = list.any { it.devType == 1 }

    /** The device can be used while it upgrades unless its first firmware says controlType 0. */
    fun isControllable(list: List<UpgradeInfoBean>): Boolean = list.firstOrNull()?.let { it.controlType != 0 } ?: false

    /** The device is upgrading, or is queued, starting or waiting to be woken for it. */
    fun isReadyUpgrading(status: Int): Boolean = status in intArrayOf(2, 5, 11, 13, 14, 100, 102)

    /** The device is upgrading now. */
    fun isUpgrading(status: Int): Boolean = status in intArrayOf(2, 11, 100, 102)

    /** The statuses the card shows with its upgrading panel. */
    fun isShowUpgrading(status: Int): Boolean = status == 2 || status == 5 || status == 102

    /** The firmware a new version is offered for (the first with one). */
    fun getFirmwareInfo(list: List<UpgradeInfoBean>): UpgradeInfoBean? = getFirstTargetStatusFirmware(1, list)

    /** The total size of the packages offered. */
    fun getReadyFirmwarePackagesTotalSize(list: List<UpgradeInfoBean>): String =
        getFormatFileSize(getTargetStatusFirmwares(list, 1).sumOf { it.fileSize })

    /** What each firmware runs: "V1.0.0", or one line per firmware "Wi-Fi: V1.0.0" when there are several. */
    fun getLatestVersionTips(list: List<UpgradeInfoBean>, securityVersion: String?): String = buildString {
        if (list.size > 1) list.forEach { append(it.typeDesc).append(": V").append(it.currentVersion).append("\n") }
        else if (list.size == 1) append("V").append(list[0].currentVersion).append("\n")
    }

    /**
     * A firmware's tip: its head ("Wi-Fi New version:V1.2.0", the version only when asked) and its description; the
     * pair's second is the head.
     */
    fun getFirmwareTipSpanStringPair(context: Context, showVersion: Boolean, firmware: UpgradeInfoBean): Pair<String, String> {
        val head = buildString {
            append(firmware.typeDesc ?: "").append(" ").append(context.getString(R.string.ota_new_version)).append(":")
            if (showVersion) append("V").append(firmware.version)
        }
        return Pair(head + "\n" + (firmware.desc ?: ""), head)
    }

    /** The tips of the firmwares offered, one after another, each head with the version when several are offered. */
    fun getFirmwaresUpgradeSpanStringBuilder(context: Context, count: Int, list: List<UpgradeInfoBean>): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        getTargetStatusFirmwares(list, 1, 2).forEach {
            builder.append(getFirmwareTipSpanStringPair(context, count > 1, it).first).append("\n")
        }
        return builder
    }
}
