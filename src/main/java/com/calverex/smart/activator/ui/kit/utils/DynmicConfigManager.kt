/*
 * Answers on/off questions for the pairing UI. Every public method except ezBleFirstEnable passes
 * a pack-config key and a boolean resource to getBooleanConfigByKey, which hands the resource
 * value to PackConfig.getBoolean as the default. ezBleFirstEnable instead reads the Tangram
 * service looked up when the object is first initialized. Results are not stored here, so every
 * call reads the configuration again.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService

/**
 * 动态配置获取
 */
object DynmicConfigManager {

    private const val TAG = "DynmicConfigManager"

    /**
     * Looked up once, when the object is first used; it may be null, and ezBleFirstEnable then
     * returns false.
     */
    private var mTangramService = MicroServiceManager.getInstance().findServiceByInterface<TangramApiService>(TangramApiService::class.java.name)

    private const val EZ_BLE_FIRST_ENABLE = "EZBleFirstEnable"

    /**
     * 通过传入的资源Id从config中获取对应的值
     * @param resId res ID
     * @param keyName pack config key
     * @return true, false
     */
    private fun getBooleanConfigByKey(resId: Int, keyName: String): Boolean {
        // Every caller in this object passes a non-empty literal key, so the false branch is not
        // reached from here; otherwise the resource boolean only serves as the default argument.
        return if (keyName.isEmpty()) {
            false
        } else PackConfig.getBoolean(
            keyName,
            ThingSdk.getApplication().resources.getBoolean(resId)
        )
    }

    /**
     * 5G Wifi频段检测
     */
    @JvmName("enable5GWifiBand")
    fun enable5GWifiBand(): Boolean {
        return getBooleanConfigByKey(
            R.bool.enable_5g_wifi_band_detect,
            "enable_5g_wifi_band_detect"
        ).also {
            logi("enable5GWifiBand = $it")
        }
    }

    /**
     * AP网络热点校验
     */
    @JvmName("enableApDetect")
    fun enableApDetect(): Boolean {
        return getBooleanConfigByKey(
            R.bool.Enable_APDetect,
            "Enable_APDetect"
        ).also {
            logi("Enable_APDetect = $it")
        }
    }

    /**
     * 允许配网页面热点设置ssid前缀白名单
     */
    @JvmName("enableApHotspotPrefix")
    fun enableApHotspotPrefix(): Boolean {
        // Backed by the enable_ap_auto_detect key and resource; the key does not follow the method
        // name.
        return getBooleanConfigByKey(
            R.bool.enable_ap_auto_detect,
            "enable_ap_auto_detect"
        ).also {
            logi("enableApHotspotPrefix = $it")
        }
    }

    /**
     * 在开始配网前 预先查询wifi列表
     */
    @JvmName("enableWifiQueryBeforeActivator")
    fun enableWifiQueryBeforeActivator(): Boolean {
        return getBooleanConfigByKey(
            R.bool.enable_device_wifirecommend_v2,
            "enable_device_wifirecommend_v2"
        ).also {
            logi("enableWifiQueryBeforeActivator = $it")
        }
    }

    /**
     * 优先进行蓝牙配网
     */
    @JvmName("ezBleFirstEnable")
    fun ezBleFirstEnable(): Boolean {
        // A missing service returns false before any path lookup.
        val tangramService = mTangramService ?: return false
        return tangramService.let {
            // If path returns null, let yields null; false is passed as the default to
            // valueBoolean.
            it.path("activator:$EZ_BLE_FIRST_ENABLE")?.valueBoolean(EZ_BLE_FIRST_ENABLE, false)
        }.also {
            // Logging runs before the elvis operator, so the log may show null while the caller
            // still gets false.
            logi("EZBleFirstEnable = $it", TAG)
        } ?: false
    }

    /**
     * 默认使用哪套蓝牙配网流程
     */
    @JvmName("getBlueTemplateInAutoScan")
    fun getBlueTemplateInAutoScan(): Boolean {
        return getBooleanConfigByKey(
            R.bool.is_activator_ble_template_support,
            "is_activator_ble_template_support"
        ).also {
            logi("getBlueTemplateInAutoScan = $it")
        }
    }

    /**
     * 是否禁止访客用户配网
     */
    @JvmName("getGustUsePairDevice")
    fun getGustUsePairDevice(): Boolean {
        // Returns the disable_guest_user_pair_device_v2 flag unchanged: true means that flag is
        // set, not that guests may pair.
        return getBooleanConfigByKey(
            R.bool.disable_guest_user_pair_device_v2,
            "disable_guest_user_pair_device_v2"
        ).also {
            logi("getGustUsePairDevice = $it")
        }
    }

    /**
     * 配网完成后是否直接跳转到控制页
     */
    @JvmName("getPairAutoStart")
    fun getPairAutoStart(): Boolean {
        return getBooleanConfigByKey(
            R.bool.pair_auto_start,
            "pair_auto_start"
        ).also {
            logi("getPairAutoStart = $it")
        }
    }

    /**
     * ipc 配网完成后是否直接跳转到控制页
     */
    @JvmName("getPairAutoStartIpc")
    fun getPairAutoStartIpc(): Boolean {
        // Reads the pair_auto_start_ipc key but takes its default from the pair_auto_start
        // resource, so this method and getPairAutoStart share one built-in fallback.
        return getBooleanConfigByKey(
            R.bool.pair_auto_start,
            "pair_auto_start_ipc"
        ).also {
            logi("getPairAutoStartIpc = $it")
        }
    }


    /**
     * 设备搜索结果列表中是否展示多网关
     */
    fun isAutoScanSupportMultGateway(): Boolean {
        // Unlike the other flags, this result is not logged.
        return getBooleanConfigByKey(
            R.bool.enable_gate_way_subdevice,
            "enable_gate_way_subdevice"
        )
    }
}
