/*
 * Persists one FirmwareUpgradeInfoBean per device as a JSON string in
 * ThingSecurityPreferenceGlobalUtil, keyed by the device ID. Reads parse that JSON back. Both
 * writers read the stored bean first, so the locally recorded current version and channel survive
 * later updates.
 */
package com.calverex.smart.ota.biz.cache

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.panel.ota.api.ILocalConnectionOtaCache

/**
 * @description: 默认固件本地缓存管理
 */
class DefaultLocalConnectionCache : ILocalConnectionOtaCache {

    /**
     * Builds the key by plain concatenation, e.g. devId "abc" gives "ap_dev_ota_settingsabc".
     */
    private fun obtainKey(devId: String): String {
        return AP_DEV_FIRMWARE_SETTINGS + devId;
    }

    override fun getFirmwareInfo(devId: String): FirmwareUpgradeInfoBean? {
        val value = ThingSecurityPreferenceGlobalUtil.getString(obtainKey(devId))

        // A missing or empty stored string means nothing was cached for this device, so null is
        // returned instead of parsing.
        if (TextUtils.isEmpty(value)) return null

        return JSON.parseObject(value, FirmwareUpgradeInfoBean::class.java)
    }

    override fun remove(devId: String) {
        ThingSecurityPreferenceGlobalUtil.remove(obtainKey(devId))
    }

    override fun saveCurrentVersion(devId: String, version: String, channel: Int) {
        // Starts from the stored bean when one exists, so fields other than version and channel
        // are kept on rewrite.
        var fuiInfoBean = getFirmwareInfo(devId)
        if (fuiInfoBean == null) {
            fuiInfoBean = FirmwareUpgradeInfoBean()
        }
        fuiInfoBean.currentVersion = version
        fuiInfoBean.type = channel
        ThingSecurityPreferenceGlobalUtil.set(obtainKey(devId), JSON.toJSONString(fuiInfoBean))

    }

    override fun setFirmwareInfo(devId: String, versionBean: FirmwareUpgradeInfoBean?) {
        val key = obtainKey(devId)
        val originUpgradeInfoBean = getFirmwareInfo(devId)

        if (versionBean == null) return

        // Stored version, channel and a non-empty stored file path win over the new bean's, e.g.
        // stored "1.0.2", type 0, "/a.bin" plus a new bean with an empty path saves "1.0.2", type
        // 0, "/a.bin".
        if (null != originUpgradeInfoBean) {
            versionBean.currentVersion = originUpgradeInfoBean.currentVersion
            versionBean.type = originUpgradeInfoBean.type
            if (!TextUtils.isEmpty(originUpgradeInfoBean.filePath) && TextUtils.isEmpty(versionBean.filePath)) {
                versionBean.filePath = originUpgradeInfoBean.filePath
            }
        }

        ThingSecurityPreferenceGlobalUtil.set(key, JSON.toJSONString(versionBean!!))
    }

    companion object {
        const val AP_DEV_FIRMWARE_SETTINGS = "ap_dev_ota_settings"
    }
}
