/*
 * Shared helpers for the pairing UI. They define the activation modes treated as Bluetooth scan
 * results, build the access-point SSID list, match scanned Wi-Fi networks against it, read
 * resource strings and open a web page through the router. getApPrefixMatchList depends on
 * getSuitableAPList. That function starts from backend hotspot names and adds the pack-config
 * SSIDs, falling back to an asset or theme value.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.res2String
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.common.utils.HostPrefixSources
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.smart.widget.toast.ThingToastManager

/**
 * 全局工具
 */

/**
 * 蓝牙配网支持类型
 */
private val blueScanDeviceTypeList: ArrayList<ThingDeviceActiveModeEnum> = arrayListOf(
    // 单品低功耗蓝牙产品
    ThingDeviceActiveModeEnum.SINGLE_BLE,
    // 低功耗蓝牙MESH子设备配网模式(sig-mesh)
    ThingDeviceActiveModeEnum.SIGMESH_SUB,
    // 低功耗蓝牙MESH子设备配网模式（必须要有网关）
    ThingDeviceActiveModeEnum.MESH_SUB,
    ThingDeviceActiveModeEnum.MESH_GW,
    // 蓝牙辅助配网-蓝牙配网成功，进入wifi配网环节
    ThingDeviceActiveModeEnum.BLE_WIFI,
    //先连接蓝牙，然后进行wifi配网环节
    ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
    // 低功耗蓝牙广播配网模式类型(AP+EZ)
    ThingDeviceActiveModeEnum.MULT_MODE,
    ThingDeviceActiveModeEnum.MULT_BLE,
    ThingDeviceActiveModeEnum.ZIGBEE_SUB,
    // cat1 子设备，跟网关绑定（低功耗蓝牙，去当普通的自动发现流程开发）
    ThingDeviceActiveModeEnum.BLE_CAT1,
    //蓝牙Beacon型设备配网模式
    ThingDeviceActiveModeEnum.BEACON
)

/**
 * 获取经过前缀匹配后的结果列表
 */
public fun getApPrefixMatchList(
    context: Context?,
    wifiList: List<WifiScanBean>?
): List<ThingActiveWifiInfoBean> {
    // A null context, a null list or an empty list all give an empty result without reading any
    // configuration.
    if (context == null) return emptyList()
    if (wifiList == null || wifiList.isEmpty()) return emptyList()
    // 热点前缀列表，如"SmartLife-"
    val apPrefixList: MutableList<String> = getSuitableAPList(context).map { "${it.split("-")[0]}-" }.toMutableList()
    logi("apPrefixList = $apPrefixList")

    // 通用APP额外添加内置的热点前缀
    if (ThingCommonUtil.isThingCommonApp(context)) {
        apPrefixList.addAll(HostPrefixSources.getBuildHotspots())
    }

    return wifiList.filter {
        apPrefixList.any { prefix -> it.ssid.startsWith(prefix) }
    }.map {
        // Wi-Fi order is kept; the third argument is 1 when the network needs a password and 0
        // otherwise.
        ThingActiveWifiInfoBean(it.ssid, 0, if (it.isNeedPwd) 1 else 0, it.signalStrengthLevel)
    }.toList().also { logi("getApPrefixMatchList = $it") }
}

/**
 * 获取支持的蓝牙配网设备列表
 */
fun getBlueScanDeviceTypeList(): ArrayList<ThingDeviceActiveModeEnum> {
    // Returns the shared list itself, so a caller that changes it also changes what
    // isBleDeviceByScanResult accepts.
    return blueScanDeviceTypeList
}


fun getString(resId: Int): String {
    val context = ThingSdk.getApplication()
    return resId.res2String(context)
}

/**
 * 获取可用的AP热点列表
 * * 默认热点类型为：SmartLife-XXXX
 */
fun getSuitableAPList(context: Context): List<String> {
    val apList = mutableListOf<String>()
    // 从后台获取热点列表
    apList.addAll(ActivatorContext.thirdCategoryDetailHotSpotListByPid)
    logi("getSuitableAPList thirdBeanDetail result = $apList")

    // asset资源文件
    val assetsResource = AssetsUtils.getDataFromAssets(context, "asset_resource.json")
    // The asset's ap_mode_ssid wins; the ap_default_ssid theme attribute is read from the context
    // only when the asset value is null.
    val apModeSsid =
        //  读取Asset文件资源配置 Sdk内置的默认值
        (if (assetsResource.ap_mode_ssid != null) assetsResource.ap_mode_ssid
        else {
            val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid))
            //获取值
            val apModeSsidResource = typedArray.getString(0)
            // Releases the TypedArray after the single read, as Android requires.
            typedArray.recycle()
            apModeSsidResource
        }).also { logi("getSuitableAPList from res, $it") }
    // 从包配置中获取热点列表
    val defaultSSidList = PackConfig.getString("ap_mode_ssid", apModeSsid)
    logi("getSuitableAPList PackConfig ap_mode_ssid = ${PackConfig.getString("ap_mode_ssid", "")}")
    // Splits on |, drops trailing empty pieces and adds each piece as name-XXXX unless already
    // present: A|B| adds A-XXXX and B-XXXX.
    if (!TextUtils.isEmpty(defaultSSidList)) {
        // 分割列表
        defaultSSidList!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            if (!apList.contains("$it-XXXX")) {
                apList.add("$it-XXXX")
            }
        }
    } else {
        // SmartLife-XXXX is added only when the config string is empty and the backend gave no
        // hotspots.
        if (apList.isEmpty()) {
            apList.add("SmartLife-XXXX")
        }
    }
    logi("getSuitableAPList result = $apList")
    return apList
}

internal fun ThingActivatorScanDeviceBean.isBleDeviceByScanResult(): Boolean {
    // Every mode the device supports must be in the Bluetooth list; an empty
    // supprotActivatorTypeList therefore returns true.
    return getBlueScanDeviceTypeList().containsAll(supprotActivatorTypeList)
}

/**
 * 打开网页，页面从下往上打开
 */
fun openWebPage(context: Context, url: String?) {
    // A null or empty URL shows a toast and does not route.
    if (url.isNullOrEmpty()) {
        ThingToastManager.newBuilder(context)
            .content(context.getString(com.calverex.smart.activator.ui.kit.R.string.url_config_is_empty))
            .show()
        return
    }
    val bundle = Bundle()
    bundle.putString("Uri", url)
    // Uri carries the address, and transition_type asks the thingweb route to open from the
    // bottom.
    bundle.putString("transition_type", "bottom_to_top")
    val requestIntent = UrlRouter.makeBuilder(
        context,
        "thingweb", bundle
    )
    UrlRouter.execute(requestIntent)
}
