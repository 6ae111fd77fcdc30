package com.calverex.smart.activator.core.kit

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult

/** The pairing core kit's entry: the operations the pairing pages run through the SDK. */
object ThingActivatorCoreKit {

    fun getMatterOperateManager(): ThingActivatorMatterOperate = ThingActivatorMatterOperate

    /**
     * The common pairing business. Its implementation (unnamed.ActivatorCommonBizImpl) asks the cloud by the
     * activator API names of ActivatorNetworkApiVersionManager, which this tree does not hold: until it comes
     * in, a guide lookup answers a failure, on which the callers go on without guide info.
     */
    fun getCommonBizOpt(): IThingActivatirCommonBiz = NoCloudCommonBiz
}

/** The common business without the activator cloud API (see getCommonBizOpt). */
private object NoCloudCommonBiz : IThingActivatirCommonBiz {

    override fun getGuideInfoByPid(pid: String, callback: Business.ResultListener<*>) {
        logi("getGuideInfoByPid: no activator API for $pid")
        callback.onFailure(BusinessResponse().apply { errorCode = "NO_API"; errorMsg = "no activator API" }, null, null)
    }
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
