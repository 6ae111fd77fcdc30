package com.calverex.smart.activator.core.kit

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult
import unnamed.ActivatorCommonBizImpl

/** The pairing core kit's entry: the operations the pairing pages run through the SDK. */
object ThingActivatorCoreKit {

    fun getMatterOperateManager(): ThingActivatorMatterOperate = ThingActivatorMatterOperate

    /** The common pairing business: the categories, guides and gateways the pairing pages ask the cloud for. */
    fun getCommonBizOpt(): IThingActivatirCommonBiz = ActivatorCommonBizImpl

    /** The pairing scans (discovery). */
    fun getScanDeviceManager(): com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager =
        com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager
}

/** Matter pairing operations over the SDK's Matter plugin (none registered: nothing found). */
object ThingActivatorMatterOperate {

    fun searchAvailableWiFiList(connectResult: ConnectResult, callback: (List<WiFiScanResult>?) -> Unit) {
        val activator = PluginManager.service(IThingMatterDevicePlugin::class.java)?.matterDevActivatorInstance
        if (activator == null) {
            logi("searchAvailableWiFiList: no Matter activator")
            callback(null)
            return
        }
        activator.searchAvailableWiFiList(connectResult, object : IThingDataCallback<List<WiFiScanResult>> {
            override fun onSuccess(result: List<WiFiScanResult>?) = callback(result)
            override fun onError(errorCode: String?, errorMessage: String?) = callback(null)
        })
    }
}
