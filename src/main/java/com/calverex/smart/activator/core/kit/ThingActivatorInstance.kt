package com.calverex.smart.activator.core.kit

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingAutoConfigActivator
import com.calverex.smart.home.sdk.ThingGwActivator
import com.calverex.smart.home.sdk.ThingLightningActivator
import com.calverex.smart.home.sdk.ThingWifiActivator
import com.calverex.smart.home.sdk.builder.ThingWifiActivatorBuilder
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingActivatorCore
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * What the SDK knows of a home's devices for pairing, and the pairing calls it makes to the cloud. The panels' hand-out
 * (IThingActivatorCore, InnerDeviceCoreProxy.getActivatorInstance) is this one.
 */
object ThingActivatorInstance : IThingActivatorCore {
    /** The home's online devices that can pair others at once ("lightning"): those whose meta says supportLightning. */
    fun getSupportLightningActiveDevices(homeId: Long): List<String> =
        ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)
            .filter { it.isOnline && it.meta?.get("supportLightning") == true }
            .map { it.devId }

    /** The app's device security settings for pairing (a JSON text). */
    fun getDeviceSecurityConfigs(callback: IThingDataCallback<String>) =
        ask(ApiParams("thing.m.device.activator.security.config.get", "1.0"), String::class.java, callback)

    /** A token a device paired into home [homeId] is bound with. */
    fun getActivatorToken(homeId: Long, callback: IThingActivatorGetToken) = getActivatorToken(homeId, null, callback)

    /** A token a device of product [pid] paired into home [homeId] is bound with. */
    fun getActivatorToken(homeId: Long, pid: String?, callback: IThingActivatorGetToken) {
        val api = ApiParams("thing.m.device.token.create", "1.0").apply {
            setSessionRequire(true)
            setGid(homeId)
            putPostData("homeId", homeId)
            pid?.let { putPostData("productId", it) }
        }
        ask(api, String::class.java, object : IThingDataCallback<String> {
            override fun onSuccess(result: String?) = callback.onSuccess(result)
            override fun onError(errorCode: String?, errorMessage: String?) = callback.onFailure(errorCode, errorMessage)
        })
    }

    /** Whether product [replaceProductId] may stand for product [originProductId]. */
    fun checkPidRelation(originProductId: String, replaceProductId: String, callback: IThingDataCallback<Boolean>) {
        val api = ApiParams("thing.m.product.relation.check", "1.0").apply {
            putPostData("originProductId", originProductId)
            putPostData("replaceProductId", replaceProductId)
        }
        ask(api, Boolean::class.javaObjectType, callback)
    }

    /** The products' extended properties. */
    fun queryProductRefBean(productIds: List<String>, callback: IThingResultCallback<List<ProductRefBean>>) {
        val api = ApiParams("thing.m.device.product.ref.list", "1.0").apply {
            setSessionRequire(true)
            putPostData("productIds", productIds.joinToString(","))
        }
        Business().asyncArrayList(api, ProductRefBean::class.java, object : Business.ResultListener<ArrayList<ProductRefBean>> {
            override fun onSuccess(response: BusinessResponse?, result: ArrayList<ProductRefBean>?, apiName: String?) =
                callback.onSuccess(result.orEmpty())
            override fun onFailure(response: BusinessResponse?, result: ArrayList<ProductRefBean>?, apiName: String?) =
                callback.onError(response?.errorCode, response?.errorMsg)
        })
    }

    /** A product's pairing info, by its id or a device's uuid or mac. */
    fun getActivatorDeviceInfo(productId: String?, uuid: String?, mac: String?, callback: IThingDataCallback<ConfigProductInfoBean>) {
        val api = ApiParams("thing.m.device.activator.product.info.get", "1.0").apply {
            putPostData("productId", productId)
            putPostData("uuid", uuid)
            putPostData("mac", mac)
        }
        ask(api, ConfigProductInfoBean::class.java, callback)
    }

    /** The SDK's gateway activator (a gateway opened to its sub-devices). */
    override fun newThingGwActivator(): ThingGwActivator = ThingGwActivator()

    /** The SDK's lightning search (a home's online devices look for unpaired devices near them). */
    fun newLightningActivator(): IThingLightningActivator = ThingLightningActivator()

    /** The SDK's activator of devices that joined the network without a password, bound with a pairing token. */
    fun newAutoConfigDevActivator(builder: ThingAutoConfigActivatorBuilder): IThingActivator = ThingAutoConfigActivator(builder, "auto")

    /** The SDK's activator of devices a gateway router let in, bound with a pairing token. */
    fun newGatewayRouterDevActivator(builder: ThingAutoConfigActivatorBuilder): IThingActivator = ThingAutoConfigActivator(builder, "gw_router")

    /** The SDK's Wi-Fi activator: EZ ("ez") or AP ("ap") hands the network and the token to a device near the phone. */
    fun newWifiActivator(builder: ThingWifiActivatorBuilder, mode: String): IThingActivator = ThingWifiActivator(builder, mode)

    /** The SDK's activator of a gateway found on the LAN: the token handed to it, then the devices bound with it. */
    fun newGwActivator(builder: com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder): IThingActivator =
        ThingWifiActivator(ThingWifiActivatorBuilder().setContext(builder.context).setToken(builder.token)
            .setTimeOut(builder.timeOut).setListener(builder.listener), "wn").atGateway(builder.hgwBean.ip)

    /** The SDK's camera QR activator (the camera reads the network and the token off the phone's QR code). */
    fun newCameraDevActivator(builder: com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder): com.calverex.smart.sdk.api.IThingCameraDevActivator =
        com.calverex.smart.home.sdk.ThingCameraDevActivator(builder)

    private fun <T> ask(api: ApiParams, clazz: Class<T>, callback: IThingDataCallback<T>) {
        Business().asyncRequest(api, clazz, object : Business.ResultListener<T> {
            override fun onSuccess(response: BusinessResponse?, result: T?, apiName: String?) = callback.onSuccess(result)
            override fun onFailure(response: BusinessResponse?, result: T?, apiName: String?) =
                callback.onError(response?.errorCode, response?.errorMsg)
        })
    }
}
