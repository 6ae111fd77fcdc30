/*
 * Decides whether a device supports network setup and, if it does, routes to the DeviceNetInfo
 * page with the device id, reporting failures through RouteCallBack. Support needs the device bean
 * to exist, bit 12 of devAttribute to be set, and the open_device_network flag, read from
 * PackConfig with a boolean resource as its default.
 */
package com.calverex.smart.device.net.usecase.usecase

import android.content.Context
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.net.usecase.R
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import com.calverex.smart.thingpackconfig.PackConfig

class DefaultNetSettingUsecase : INetSettingUsecase {
    override fun gotoDeviceNetworkSettingControllerWithDevId(
        context: Context,
        devId: String,
        callBack: RouteCallBack
    ) {
        // Checked first, so unsupported devices get ERROR_NOT_SUPPORT and no route is attempted.
        if (!isSupportDeviceNetworkSetting(devId)) {
            callBack.onFail(RouteCallBack.ERROR_NOT_SUPPORT,"The current device does not support setting up a network")
            return
        }
        val builder = UrlRouter.makeBuilder(context, ACTIVITY_DEVICE_NET_INFO).putString(KEY_ID, devId)
        // The listener is registered only while this route executes (routes resolve synchronously)
        // and maps its error code to ERROR_INVALID_URL.
        UrlRouter.registerRouteEventListener { errorCode, _ ->
            callBack.onFail(RouteCallBack.ERROR_INVALID_URL, "invalid url: $ACTIVITY_DEVICE_NET_INFO[errorCode=]$errorCode")
        }
        UrlRouter.execute(builder)
        // Clears the global listener so that routes run elsewhere later do not report into this
        // callBack.
        UrlRouter.registerRouteEventListener(null)
    }

    override fun isSupportDeviceNetworkSetting(devId: String): Boolean {
        // A missing device bean yields false. For example, devAttribute 4096 has bit 12 set, so
        // the result then depends on the config flag.
        return ThingOSDevice.getDeviceBean(devId)?.let { device ->
            (device.devAttribute and (1L shl 12)) != 0L
               && (device.devAttribute and (1L shl 12)) != 0L
               && PackConfig.getBoolean(KEY_OPEN_DEVICE_NETWORK, MicroContext.getApplication().resources.getBoolean(R.bool.open_device_network))
        } ?: false
    }

    companion object{
        @JvmStatic
        val KEY_ID = "devId"
        @JvmStatic
        val KEY_OPEN_DEVICE_NETWORK = "open_device_network"
        @JvmStatic
        val ACTIVITY_DEVICE_NET_INFO = "DeviceNetInfo"
    }
}
