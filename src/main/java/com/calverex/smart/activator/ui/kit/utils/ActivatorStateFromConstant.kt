/*
 * Answers which device pairing and auto-scan modes are enabled, reading boolean switches from
 * PackConfig with resource values as defaults and search types from a bundled JSON asset. getJson
 * reads the asset and getAutoSerachCapacity parses it. Only isSupportAutoScan writes the result to
 * autoSerachCapacity, so until it has run, every search-type check rereads and reparses the asset.
 * Several checks combine both sources, and getAllSupportAutoScanCapacity folds them into one
 * comma-terminated string.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.bean.AutoSerachCapacity
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.thingpackconfig.PackConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ActivatorStateFromConstant {

    private const val TAG = "Activator_NG"

    /**
     * Cached parsed capacity; it stays null until isSupportAutoScan stores the result of
     * getAutoSerachCapacity.
     */
    private var autoSerachCapacity : AutoSerachCapacity? = null

    /**
     * 是否正常开启自动搜索扫描功能
     * app_scan_device_function_close 是关闭开关，所以这里取反返回
     * */
    fun isSupportAutoScan() : Boolean {
        // Fills the cache as a side effect; the returned flag itself depends only on the config
        // switch.
        autoSerachCapacity = getAutoSerachCapacity()
        return !PackConfig.getBoolean("app_scan_device_function_close", ThingSdk.getApplication().resources.getBoolean(R.bool.app_scan_device_function_close))
    }


    /**
     *  是否开启蓝牙 包含 蓝牙+网关的配网
     * isNeedBle && isSupportBleNew
     */
    fun isSupportBleScan() : Boolean {
        return isSupportBluetooth() && isSupportBleNew()
    }

    /**
     * 蓝牙服务开关
     */
    fun isSupportBluetooth(): Boolean {
        val isNeedBlemesh: Boolean = PackConfig.getBoolean("is_need_blemesh_support", ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support))
        val isNeedBle: Boolean = PackConfig.getBoolean("is_need_ble_support", ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support))
        // Either the mesh switch or the plain BLE switch being on is enough for Bluetooth support.
        return isNeedBlemesh || isNeedBle
    }

    /**
     * 扫码开关
     */
    fun isSupportCameraScan() : Boolean {
        return PackConfig.getBoolean("is_scan_support", ThingSdk.getApplication().resources.getBoolean(R.bool.is_scan_support))
    }

    /**
     * 是否需要使用EZ配网
     * isSupportEZNew || isSupportEZOld
     */
    fun isSupportEZScan() : Boolean {
        // The resource-based EZ switch still enables EZ even when the JSON search types leave EZ
        // out.
        return isSupportEZNew() || isSupportEZOld()
    }

    /**
     * ez配网开关 (New )
     */
    private fun isSupportEZNew(): Boolean {
        return getAutoSerachCapacity().isSearchTypeEZ()
    }

    /**
     * ez配网开关 (Old )
     */
    private fun isSupportEZOld() : Boolean{
        return PackConfig.getBoolean("is_config_activator_ez", ThingSdk.getApplication().resources.getBoolean(R.bool.is_config_activator_ez))
    }

    /**
     * 是否需要ble配网
     */
    private fun isSupportBleNew() : Boolean {
        return getAutoSerachCapacity().isSearchTypeBle()
    }

    /**
     * 是否需要扫描光猫设备
     */
    fun isSupportLigthScan() : Boolean {
        return getAutoSerachCapacity().isSearchTypePegasus()
    }

    /*** Matter 配网
     * 需要存在 Matter 插件 IThingMatterDevicePlugin
     */
    fun isSupportMatterScan() : Boolean {
        // Both the JSON search type and a registered Matter plugin are required, so a config that
        // lists Matter still reports false in a build without the plugin.
        return getAutoSerachCapacity().isSearchTypeMatter() && hasMatterPlugin()
    }

    /**
     * 是否在首页显示入口
     */
    fun isSupportScanMatterInHomePage() : Boolean{
        val isSupport = PackConfig.getBoolean("scan_matter_in_homepage", ThingSdk.getApplication().resources.getBoolean(R.bool.scan_matter_in_homepage))
        logi("isSupportScanMatterInHomePage = $isSupport",TAG)
        return isSupport
    }


    /**
     * zigbee 配网
     */
    fun isSupportZigbeeScan() : Boolean {
        return getAutoSerachCapacity().isSearchTypeZigbee()
    }

    /**
     * 局域网有线配网
     */
    fun isSupportLocalScan() : Boolean {
        return getAutoSerachCapacity().isSearchTypeWired()
    }


    private fun hasMatterPlugin() : Boolean{
        // A null service means no plugin is registered; the warning is logged and false is
        // returned before the true path.
        PluginManager.service(IThingMatterDevicePlugin::class.java) ?: kotlin.run {
            logw("dont have MatterPlugin")
            return false
        }
        return true
    }

    /*** 所有支持的的自动扫描*/
    fun getAllSupportAutoScanCapacity() : String {
        // Each enabled mode adds its tag and a trailing comma, so EZ plus Zigbee yields
        // "ez,zigbee," and no modes yields an empty string; light scan is never listed.
        val builder = StringBuilder()
        if(isSupportEZScan()){
           builder.append("ez,")
        }
        if(isSupportBleScan()) {
            builder.append("ble,")
        }
        if(isSupportLocalScan()) {
            builder.append("local,")
        }
        if(isSupportZigbeeScan()) {
            builder.append("zigbee,")
        }
        if(isSupportMatterScan()) {
            builder.append("matter,")
        }
        return builder.toString()
    }


    /**
     * 获取配网能力配置文件
     */
    fun getAutoSerachCapacity() : AutoSerachCapacity {
        val serachCapacity = autoSerachCapacity
        // A parse failure is logged and replaced by a default AutoSerachCapacity, and neither
        // result is stored in the cache here.
        if(serachCapacity== null) {// 还没有缓存
            val sharedApplication = ThingSdk.getApplication()
            val json = getJson(sharedApplication)
            try {
                val value = JSON.parseObject(json, AutoSerachCapacity::class.java)
                logi("autoSerachCapacity = $value")
                return value
            }catch (exception : Exception) {
                loge("getAutoSerachCapacity exception = $exception ,json = ${json}}")
            }
            return AutoSerachCapacity()
        }else {
            return serachCapacity
        }
    }

    /**
     * 工具 获取assets文件夹下的文件
     */
    fun getJson(context: Context): String {
        val fileName = "activator_auto_serach_capacity.json"
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName)
                )
            )
            bf.use {
                var line: String? = ""
                // Lines are appended with no separator, which keeps JSON valid but joins text
                // across line breaks.
                while (bf.readLine().also({ line = it }) != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            // An IOException, such as a missing asset, is printed, and whatever was read before it
            // is returned.
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
